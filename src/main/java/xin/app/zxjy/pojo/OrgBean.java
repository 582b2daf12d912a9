package xin.app.zxjy.pojo;

import java.util.List;

import xin.app.zxjy.dao.entity.OrgInfo;

/**
 * Recommended organisations, as /student/org/recommendOrg wraps them.
 */
public class OrgBean {
    private List<OrgInfo> list;

    public List<OrgInfo> getList() {
        return list;
    }
}
