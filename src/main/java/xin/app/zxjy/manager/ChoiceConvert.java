/*
 * Lets greenDAO keep a QuestionInfo.ChoiceBean in one text column by writing it as JSON with Gson
 * and parsing that JSON back on read.
 */
package xin.app.zxjy.manager;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

import xin.app.zxjy.dao.entity.QuestionInfo;

public class ChoiceConvert implements PropertyConverter<QuestionInfo.ChoiceBean, String> {
    @Override
    public QuestionInfo.ChoiceBean convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        // A null column value gives back null, since Gson's fromJson returns null for null input.
        QuestionInfo.ChoiceBean entity = gson.fromJson(databaseValue, QuestionInfo.ChoiceBean.class);
        return entity;
    }

    @Override
    public String convertToDatabaseValue(QuestionInfo.ChoiceBean entityProperty) {
        Gson gson = new Gson();
        String s = gson.toJson(entityProperty);
        return s;
    }
}
