/*
 * Stores a single Option as JSON text in one greenDAO column and parses it back with Gson on read;
 * a null column reads back as null.
 */
package xin.app.zxjy.manager;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

import xin.app.zxjy.dao.entity.Option;

public class OptionConvert implements PropertyConverter<Option, String> {
    @Override
    public Option convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        Option entity = gson.fromJson(databaseValue, Option.class);
        return entity;
    }

    @Override
    public String convertToDatabaseValue(Option entityProperty) {
        Gson gson = new Gson();
        String s = gson.toJson(entityProperty);
        return s;
    }
}
