package xin.app.zxjy.config;

import android.app.Application;

import com.lzy.okgo.OkGo;

import xin.app.zxjy.dao.gen.DaoMaster;
import xin.app.zxjy.dao.gen.DaoSession;

/**
 * Opens the app's database and sets up OkGo before any screen runs; UserManager reads daoSession.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public DaoSession daoSession;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        daoSession = DaoMaster.newDevSession(this, "zxjy.db");
        OkGo.getInstance().init(this);
    }
}
