/*
 * Turns a Company into a JSON object holding only its name and code. A null value becomes JSON
 * null, which Gson omits unless null serialization is enabled.
 */
package co.fenvonix.consumer.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CompanySerializer implements JsonSerializer<Company> {
    @Override
    public JsonElement serialize(Company src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty("name", src.getName());
        object.addProperty("code", src.getCode());
        return object;
    }
}
