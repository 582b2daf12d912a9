/*
 * Stores a list of Option objects as one JSON text column for greenDAO and rebuilds the list from
 * that text on read.
 */
package xin.app.zxjy.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

import xin.app.zxjy.dao.entity.Option;

public class JudgmentConvert implements PropertyConverter<List<Option>,String> {

    @Override
    public List<Option> convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        // The TypeToken carries the element type, so each item becomes an Option rather than a
        // generic map.
        List<Option> entity = gson.fromJson(databaseValue,
                new TypeToken<List<Option>>() {
                }.getType());
        return entity;
    }

    @Override
    public String convertToDatabaseValue(List<Option> entityProperty) {
        Gson gson = new Gson();
        String s = gson.toJson(entityProperty);
        return s;
    }
}
