/*
 * Gson adapter for String values: on output it turns null or the literal text "[]" into an empty
 * JSON string, and on input it reads any JSON primitive back as text.
 */
package xin.app.zxjy.manager;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Description:自定义字符串序列化类
 */

public class MyStringConvert implements JsonSerializer<String>, JsonDeserializer<String> {

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        if(src == null || "[]".equals(src)){
            return new JsonPrimitive("");
        }else {
            return new JsonPrimitive(src.toString());
        }
    }

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A number such as 5 comes back as "5"; an array or object here makes getAsJsonPrimitive
        // throw.
        return json.getAsJsonPrimitive().getAsString();
    }

}
