/*
 * Lists the shopping sites, each tied to a display name, the order page to open, the parser class
 * that reads it, a hint string resource and a support flag. Parsers take the display name from
 * their own constant when they tag each transaction's source.
 */
package co.fenvonix.consumer.ui.custom.ecommerce;

import co.fenvonix.consumer.R;

public enum EcommerceSite {
    TOKOPEDIA("Tokopedia", "https://www.tokopedia.com/tx_order_list.pl", TokopediaParser.class,
            R.string.ecommerce_hint_tokopedia,true),
    BUKALAPAK("Bukalapak", "https://m.bukalapak.com/payment/transactions?active_tab=buy", BukalapakParser.class,
            R.string.ecommerce_hint_bukalapak,true),
    BLIBLI("Blibli", "https://www.blibli.com/member/order", BlibliParser.class,
            R.string.ecommerce_hint_blibli,true),
    JD("JD", "https://m.jd.id/user/order/list", JDParser.class,
            R.string.ecommerce_hint_jd,true),
    LAZADA("Lazada", "https://www.lazada.co.id/customer/order/index/?limit=10&timeLimit=2&page=1", LazadaParser.class,
            R.string.ecommerce_hint_lazada,true),
    SHOPEE("Shopee", "https://shopee.co.id/buyer/login/?__classic__=1", ShopeeParser.class,
            R.string.ecommerce_hint_shopee,false),
    TRAVELOKA("Traveloka", "https://m.traveloka.com/en-vn/user/signin?ref=Sidebar", TravelokaParser.class,
            R.string.ecommerce_hint_traveloka,true);

    private final String name;
    private final String url;
    private final Class<? extends ECommerceParser> parser;
    private final String className;
    private final boolean isSupported;
    private final int tutorialId;

    EcommerceSite(String name, String url, Class<? extends ECommerceParser> parser, int hint, boolean isSupported) {
        this.name = name;
        this.url = url;
        this.parser = parser;
        // The canonical name is computed once from the parser class when the constant is built,
        // and getClassName returns it.
        this.className = parser.getCanonicalName();
        this.isSupported = isSupported;
        // The hint resource id is stored under the tutorial id name; both names refer to the same
        // value.
        this.tutorialId = hint;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getClassName() {
        return className;
    }

    public Class<? extends ECommerceParser> getParser() {
        return parser;
    }

    public boolean isSupported() {
        return isSupported;
    }

    public int getTutorialId() {
        return tutorialId;
    }
}
