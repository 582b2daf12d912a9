/*
 * Plain holder for a student code and a private domain value.
 */
package xin.app.zxjy.pojo;

public class LiveParamBean {
    public String studentCode;
    public String privateDomain;
}
