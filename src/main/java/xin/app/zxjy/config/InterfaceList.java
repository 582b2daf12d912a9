/*
 * Constants for the server's API endpoints, grouped by feature (user, course, order, teacher,
 * questions and answers, organisation, messages, question bank, schedule). Also holds a permission
 * list and a page size. Apart from one entry, each endpoint is a path that starts with "/" and
 * becomes a full address only when createRequestURL puts the server base in front of it. The base
 * comes from the "app.server" system property when it is set, and from a fixed default otherwise.
 */
package xin.app.zxjy.config;

import android.Manifest;

public class InterfaceList {

    /**
     * Each relative path here must start with "/", because createRequestURL inserts no separator
     * between the base and the path.
     */
    public static final String VOD_STS_DOMAIN =                             "/api/vod/getSts";
    public static final String STR_SENDVERIFYCODE =                         "/api/sms/sendVerifyCode";
    public static final String STR_GETPRESIGNEDURL =                        "/api/oss/getPreSignedUrl";
    /**
     * Carries its own query string, type=1, inside the path.
     */
    public static final String STR_APPLATEST =                              "/student/version/app/latest?type=1";
    /**
     * Unlike the other entries this is a complete address on its own host. Passing it through
     * createRequestURL would put the server base in front of its scheme.
     */
    public static final String STR_FIRIM =                                  "https://api.fir.im/apps/latest/YOUR_FIR_APP_ID?api_token=YOUR_FIR_API_TOKEN";
    /**
     * Account endpoints: login, register and fetching the user's profile.
     */
    public static final String STR_LOGIN =                                  "/student/user/login";
    public static final String STR_REGISTER =                               "/student/user/register";
    public static final String STR_USERINFO =                               "/student/user/info";
    /**
     * Home screen data: courses, banner, announcements and their read state.
     */
    public static final String STR_COURSE =                                 "/student/index/course";
    public static final String STR_BANNER =                                 "/student/index/banner";
    public static final String STR_ANNOUNCEMENT =                           "/student/index/announcement";
    public static final String STR_ANNOUNCEMENTSTATE =                      "/student/index/announcement/state";

    /**
     * Course browsing, search, detail, study-history, collection and study-duration endpoints.
     */
    public static final String STR_CLASSIFICATION =                         "/student/course/classification";
    public static final String STR_COURSEOFCLASSIFICATION =                 "/student/course/courseOfClassification";
    public static final String STR_COURSESEARCH =                           "/student/course/search";
    public static final String STR_COURSEDETAILS =                          "/student/course/details";
    public static final String STR_COURSELIST =                             "/student/course/list";
    public static final String STR_COURSELASTSTUDY =                        "/student/course/lastStudy";
    public static final String STR_MYCOURSE =                               "/student/course/myHave";
    public static final String STR_UPDATECOLLECTSTATE =                     "/student/course/updateCollectState";
    public static final String STR_MYCOLLECT =                              "/student/course/myCollect";
    public static final String STR_ADDCOURSESTUDYDURATION =                 "/student/course/addStudyDuration";
    public static final String STR_COURSESTUDYDURATION =                    "/student/course/studyDuration";
    /**
     * Order endpoints for placing, listing, confirming payment and cancelling.
     */
    public static final String STR_COURSEPLACE =                            "/student/order/place";
    public static final String STR_MYORDER =                                "/student/order/myOrder";
    public static final String STR_ORDERVERIFYPAID=                         "/student/order/verifyPaid";
    public static final String STR_CANCELORDER =                            "/student/order/cancel";


    public static final String STR_TEACHERLIST =                            "/student/teacher/famous";
    public static final String STR_TEACHERDETAILS =                         "/student/teacher/details";


    /**
     * Question-and-answer endpoints for searching, asking, answering, deleting, the user's own
     * questions and answers, and replies.
     */
    public static final String STR_QASEARCH =                               "/student/qa/search";
    public static final String STR_QALIST =                                 "/student/qa/list";
    public static final String STR_QAASK =                                  "/student/qa/ask";
    public static final String STR_QAANSWER =                               "/student/qa/answer";
    public static final String STR_QADELETE =                               "/student/qa/delete";
    public static final String STR_MYQUESTION =                             "/student/qa/my/question";
    public static final String STR_MYANSWER =                               "/student/qa/my/answer";
    public static final String STR_REPLYANSWER =                            "/student/qa/replyAnswer";


    /**
     * The password can be changed either with the old password or through the phone number.
     */
    public static final String STR_UPDATEPHONE =                            "/student/user/updatePhone";
    public static final String STR_UPDATEPWDBYOLDPWD =                      "/student/user/updatePwdByOldPwd";
    public static final String STR_UPDATEPWDBYPHONE =                       "/student/user/updatePwdByPhone";


    public static final String STR_ORGSEARCH =                              "/student/org/search";
    public static final String STR_RECOMMENDORG =                           "/student/org/recommendOrg";


    /**
     * Both message endpoints use the v2 paths.
     */
    public static final String STR_MYMSG =                                  "/student/msg/my/v2";
    public static final String STR_UPDATAMYMSGSTATE =                       "/student/msg/updateState/v2";


    //---------------------题库-------------------------
    public static final String STR_QUESTION_BANK_LIST =                     "/examDatabase/student/list";                           // 题库列表
    public static final String STR_QUESTION_BANK_SECTION =                  "/examDatabase/subject/student/list";                   // 题库分章
    public static final String STR_GET_TEST_QUESTIONS =                     "/examDatabase/question/student/list";                  // 根据章节获取题目
    public static final String STR_GET_REAL_QUESTION =                      "/examDatabase/question/student/simulated/list";        // 根据传入条件随机生成题目
    public static final String STR_GET_PAPER =                              "/examDatabase/question/student/paper";                 // 根据用户id查询答题记录生成试卷
    public static final String STR_QUESTIONT_SUBMIT =                       "/examDatabase/paper/student/submit";                   // 提交试卷
    public static final String STR_GET_QUESTION_LIST =                      "/examDatabase/question/student/record";                // 根据试卷id获取题目列表
    public static final String STR_QUESTIONT_TOTAL =                        "/examDatabase/student/question/total";                 // 做题练习总览
    public static final String STR_GET_ERROR_LIST =                         "/examDatabase/question/student/wrong";                 // 获取错题集
    public static final String STR_GET_COLLECT_LIST =                       "/examDatabase/question/student/details/batch";          // 查询我的收藏
    public static final String STR_GET_COLLECT_STATUS =                     "/examDatabase/question/student/collect/status";        // 根据题目id查询该题目是否被收藏
    public static final String STR_POST_COLLECT_STATUS =                    "/examDatabase/question/student/collect";               // 点击收藏

    //--------------------学习日程----------------------

    public static final String STR_SCHEDULE_CATALOG =                       "/student/schedule/catalog/list";                       // 查询目录列表
    public static final String STR_SCHEDULE_LIST =                          "/student/schedule/list";                               // 查询学习日程列表
    public static final String STR_SCHEDULE_DETAIL =                        "/student/schedule/detail";                             // 查询日程详情
    public static final String STR_SCHEDULE_RECORD =                        "/student/schedule/record/app";                         // 上传听课记录


    /**
     * A public, non-final static array, so any caller can replace it or change its entries.
     */
    public static String[] PERMISSION = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Shared page size of 20. It is static and not final, so a change anywhere affects every later
     * reader.
     */
    public static int sPageSize = 20;

    /**
     * 获取拼接后的接口URL. The system property "app.server" points the app at another server,
     * such as the replacement backend of the tests.
     *
     * @param action 要请求的接口路径
     */
    public static String createRequestURL(String action) {
        StringBuffer sb = new StringBuffer();
        sb.append(System.getProperty("app.server", "https://api.app-server.example")).append(action);
        return sb.toString();
    }
}
