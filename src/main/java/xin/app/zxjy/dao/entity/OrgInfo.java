/*
 * Plain holder of an organisation's id, logo URL, name and intro. It is built either all at once
 * through the four-argument constructor or empty and then filled by setters, with no checks, so
 * any field may be null.
 */
package xin.app.zxjy.dao.entity;

/**
 * The chosen organisation (school); OrgInfoDao stores it in ORG_INFO, keyed by orgId.
 */
public class OrgInfo {
    private String orgId;
    private String orgLogoUrl;
    private String orgName;
    private String orgIntro;

    /**
     * Arguments go in the order id, logo URL, name, intro, and all four are String, so a swapped
     * pair still compiles.
     */
    public OrgInfo(String orgId, String orgLogoUrl, String orgName, String orgIntro) {
        this.orgId = orgId;
        this.orgLogoUrl = orgLogoUrl;
        this.orgName = orgName;
        this.orgIntro = orgIntro;
    }

    public OrgInfo() {
    }

    public String getOrgId() {
        return this.orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgLogoUrl() {
        return this.orgLogoUrl;
    }

    public void setOrgLogoUrl(String orgLogoUrl) {
        this.orgLogoUrl = orgLogoUrl;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgIntro() {
        return this.orgIntro;
    }

    public void setOrgIntro(String orgIntro) {
        this.orgIntro = orgIntro;
    }
}
