/*
 * Serializable holder for update details; the public capitalised field names are what Gson matches
 * against the JSON keys, so renaming one breaks parsing.
 */
package xin.app.zxjy.pojo;

import java.io.Serializable;

public class CheckVersionInfo implements Serializable {


    /**
     * IsNeedUpdate : false
     * IsCoercive : false
     * FileSize :
     * VersionNo :
     * DownLoadUrl :
     * VersionContent :
     */

    public boolean IsNeedUpdate;
    public boolean IsCoercive;
    public String FileSize;
    public String VersionNo;
    public String DownLoadUrl;
    public String VersionContent;
}
