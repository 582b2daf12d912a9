/*
 * Mutable holder of one student's account data: id, session token, name, phone, avatar URL,
 * signature, email and document number. The eight-argument constructor takes them in exactly that
 * order, which UserInfoDao relies on when it builds a new object from a row. The empty constructor
 * plus setters serve the DAO's other read path, which refills an object that already exists.
 */
package xin.app.zxjy.dao.entity;

/**
 * The logged-in student, as /student/user/login returns it; UserInfoDao stores it in USER_INFO,
 * keyed by uid. The token goes with every request.
 */
public class UserInfo {
    private String uid;
    private String token;
    private String name;
    private String phone;
    private String avatarUrl;
    private String signature;
    private String email;
    private String documentNumber;

    /**
     * All eight parameters are String, so the compiler cannot catch two arguments in the wrong
     * order; keep this order in step with cursor columns offset+0 to offset+7 in
     * UserInfoDao.readEntity.
     */
    public UserInfo(String uid, String token, String name, String phone, String avatarUrl, String signature, String email, String documentNumber) {
        this.uid = uid;
        this.token = token;
        this.name = name;
        this.phone = phone;
        this.avatarUrl = avatarUrl;
        this.signature = signature;
        this.email = email;
        this.documentNumber = documentNumber;
    }

    public UserInfo() {
    }

    public String getUid() {
        return this.uid;
    }

    /**
     * The uid is the table's primary key, so changing it on a stored object makes the next update
     * address a different row.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDocumentNumber() {
        return this.documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }
}
