package co.fenvonix.consumer.models;

/**
 * A country of the phone prefix picker: its name, its dial code without "+" and its ISO code.
 */
public class CountryCode {

    private final String name;
    private final String dialCode;
    private final String code;

    public CountryCode(String name, String dialCode, String code) {
        this.name = name;
        this.dialCode = dialCode;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }
}
