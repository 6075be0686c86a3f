/*
 * Retrofit service definition for the backend: each method only describes one HTTP request, and
 * Retrofit generates the implementation from the annotations. Callers obtain an instance from
 * RetrofitUtil, fill in the session token from Global, and enqueue the returned Call, receiving a
 * bean parsed from the response. Many names are overloaded, with one name standing for a list GET,
 * a detail GET and a submitting POST on related paths, so the argument types decide which request
 * is sent. Paths are relative and resolve against the base URL of the Retrofit instance.
 */
package com.solvonix.ftqc;

import com.solvonix.ftqc.bean.AccountInfo;
import com.solvonix.ftqc.bean.AdministrativeBean;
import com.solvonix.ftqc.bean.AiWenBean;
import com.solvonix.ftqc.bean.AiWenDetailsBean;
import com.solvonix.ftqc.bean.AiWenPingLunBean;
import com.solvonix.ftqc.bean.BaseBean;
import com.solvonix.ftqc.bean.BonusesBean;
import com.solvonix.ftqc.bean.ConfigBean;
import com.solvonix.ftqc.bean.CourseBean;
import com.solvonix.ftqc.bean.CourseManageBean;
import com.solvonix.ftqc.bean.EmployeeBean;
import com.solvonix.ftqc.bean.EvaluationBean;
import com.solvonix.ftqc.bean.FileLibraryBean;
import com.solvonix.ftqc.bean.GetBonusesBean;
import com.solvonix.ftqc.bean.ImageUrlBean;
import com.solvonix.ftqc.bean.JiFenDetailsBean;
import com.solvonix.ftqc.bean.JiFenShangChengBean;
import com.solvonix.ftqc.bean.KaoShiBean;
import com.solvonix.ftqc.bean.KaoShiSuiTangCeShiBean;
import com.solvonix.ftqc.bean.LeanProgressBean;
import com.solvonix.ftqc.bean.LearningEvaluationBean;
import com.solvonix.ftqc.bean.LearningNoteBean;
import com.solvonix.ftqc.bean.LearningRecordBean;
import com.solvonix.ftqc.bean.LearningRecordDetailBean;
import com.solvonix.ftqc.bean.LoginBean;
import com.solvonix.ftqc.bean.MessageBean;
import com.solvonix.ftqc.bean.MyReplyBean;
import com.solvonix.ftqc.bean.NoteManagerDetailsBean;
import com.solvonix.ftqc.bean.OrganizationBean;
import com.solvonix.ftqc.bean.PictureBean;
import com.solvonix.ftqc.bean.QuestionnaireBean;
import com.solvonix.ftqc.bean.RankBean;
import com.solvonix.ftqc.bean.ResultQueryBean;
import com.solvonix.ftqc.bean.SuiTangCeShiBean;
import com.solvonix.ftqc.bean.SuiTangCeShiDetailsBean;
import com.solvonix.ftqc.bean.WoDeXuanShangBean;
import com.solvonix.ftqc.bean.XueXiRenWuBean;
import com.solvonix.ftqc.bean.XueXiRenWuDetailBean;
import com.solvonix.ftqc.bean.ZaiXianKaoShiBean;
import com.solvonix.ftqc.entity.Administrative;
import com.solvonix.ftqc.entity.BestReply;
import com.solvonix.ftqc.entity.ChangePassword;
import com.solvonix.ftqc.entity.Comment;
import com.solvonix.ftqc.entity.HallTest;
import com.solvonix.ftqc.entity.Integral;
import com.solvonix.ftqc.entity.LearningEvaluation;
import com.solvonix.ftqc.entity.Login;
import com.solvonix.ftqc.entity.MakeNote;
import com.solvonix.ftqc.entity.MemberInfo;
import com.solvonix.ftqc.entity.OnlineTest;
import com.solvonix.ftqc.entity.ProgressLength;
import com.solvonix.ftqc.entity.TiWen;
import com.solvonix.ftqc.entity.XuanXiu;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * The backend's calls; the token travels as the query parameter "token".
 */
public interface ServerInterface {

    /**
     * One of three calls that send no token parameter; login and download are the others.
     */
    @GET("account/types")
    Call<AccountInfo> getAccountInfo();

    /**
     * The Login object is serialised into the request body by the converter the Retrofit instance
     * was built with, and no token is attached.
     */
    @POST("login")
    Call<LoginBean> login(@Body Login login);

    /**
     * The int type is sent as its decimal text, so type 1 becomes type=1 in the query string.
     */
    @GET("carousel")
    Call<ImageUrlBean> carousel(@Query("token") String token, @Query("type") int type);

    @GET("learningTask")
    Call<XueXiRenWuBean> learningTask(@Query("token") String token);

    /**
     * The extra String id selects this overload of learningTask, which targets the detail path
     * rather than the list.
     */
    @GET("learningTask/detail")
    Call<XueXiRenWuDetailBean> learningTask(@Query("token") String token, @Query("id") String id);

    /**
     * The ProgressLength body makes this third learningTask overload a POST to the progress path,
     * while the token still travels in the query.
     */
    @POST("learningTask/progress")
    Call<LeanProgressBean> learningTask(@Query("token") String token, @Body ProgressLength progressLength);

    @GET("config")
    Call<ConfigBean> getConfig(@Query("token") String token, @Query("id") String id);

    @GET("bonuses")
    Call<GetBonusesBean> getBonuses(@Query("token") String token, @Query("id") String id);

    /**
     * Differs from getBonuses above: it takes no id and uses a different path and a different
     * bean.
     */
    @GET("bonuses/mine")
    Call<BonusesBean> bonuses(@Query("token") String token);

    @GET("learningEvaluation")
    Call<LearningEvaluationBean> learningEvaluation(@Query("token") String token);

    /**
     * Paging values are Strings here and are sent as given, so passing "1" and "10" produces
     * pageIndex=1&pageSize=10.
     */
    @GET("learningEvaluation/comments")
    Call<EvaluationBean> learningEvaluation(@Query("token") String token, @Query("pageIndex") String pageIndex,
                                            @Query("pageSize") String pageSize, @Query("courseCode") String courseCode);

    @POST("learningEvaluation")
    Call<BaseBean> learningEvaluation(@Query("token") String token, @Body LearningEvaluation evaluation);

    @Streaming
    @GET("{file}")
    Call<ResponseBody> download(@Path("file") String fileName);

    /**
     * A multipart POST whose only form part is the given MultipartBody.Part, which carries its own
     * field name and file name; the token stays a query parameter.
     */
    @Multipart
    @POST("upload/note")
    Call<PictureBean> uploadNoteImage(@Query("token") String token, @Part MultipartBody.Part file);

    @POST("learningNote")
    Call<BaseBean> makeNote(@Query("token") String token, @Body MakeNote makeNote);

    /**
     * Same request shape as uploadNoteImage, with only the path changed; uploadRankHead below
     * repeats it again.
     */
    @Multipart
    @POST("upload/head")
    Call<PictureBean> uploadHead(@Query("token") String token, @Part MultipartBody.Part file);

    @Multipart
    @POST("upload/rankHead")
    Call<PictureBean> uploadRankHead(@Query("token") String token, @Part MultipartBody.Part file);

    /**
     * The change travels in the entity body, and the reply is read as BaseBean, which callers
     * inspect through getCode and getCodeMsg.
     */
    @POST("setup/password")
    Call<BaseBean> setupPassword(@Query("token") String token, @Body ChangePassword changePassword);

    @POST("setup/member")
    Call<BaseBean> setupMember(@Query("token") String token, @Body MemberInfo memberInfo);

    @GET("courseManage")
    Call<CourseManageBean> courseManage(@Query("token") String token);

    /**
     * The XuanXiu body is what turns this courseManage overload from a read of the same path into
     * a submission.
     */
    @POST("courseManage")
    Call<BaseBean> courseManage(@Query("token") String token, @Body XuanXiu xuanXiu);

    @GET("course")
    Call<CourseBean> course(@Query("token") String token, @Query("cateId") String cateId);

    @GET("fileLibrary")
    Call<FileLibraryBean> fileLibrary(@Query("token") String token);

    @GET("learningRecord")
    Call<LearningRecordBean> learningRecord(@Query("token") String token, @Query("period") String period);

    /**
     * Adding the two paging arguments switches learningRecord to the detail path; period is passed
     * through unchanged in both forms.
     */
    @GET("learningRecord/detail")
    Call<LearningRecordDetailBean> learningRecord(@Query("token") String token, @Query("period") String period,
                                                  @Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize);

    @GET("learningNote")
    Call<LearningNoteBean> learningNote(@Query("token") String token, @Query("pageIndex") String pageIndex,
                                        @Query("pageSize") String pageSize);

    @GET("learningNote/detail")
    Call<NoteManagerDetailsBean> learningNote(@Query("token") String token, @Query("id") String id);

    @GET("hallTest")
    Call<SuiTangCeShiBean> hallTest(@Query("token") String token);

    /**
     * hallTest comes in three forms: list (token only), detail (token and id) and submission
     * (HallTest body).
     */
    @GET("hallTest/detail")
    Call<SuiTangCeShiDetailsBean> hallTest(@Query("token") String token, @Query("id") String id);

    @POST("hallTest")
    Call<BaseBean> hallTest(@Query("token") String token, @Body HallTest hallTest);

    /**
     * This needs its own name because a second hallTest(String, String) would clash with the
     * detail overload above.
     */
    @GET("hallTest/questions")
    Call<KaoShiSuiTangCeShiBean> hallTestKaoShi(@Query("token") String token, @Query("courseCode") String courseCode);

    @GET("onlineTest")
    Call<ZaiXianKaoShiBean> onlineTest(@Query("token") String token);

    /**
     * examId selects the paper; the POST overload below submits an OnlineTest body to the list
     * path.
     */
    @GET("onlineTest/paper")
    Call<KaoShiBean> onlineTest(@Query("token") String token, @Query("examId") String examId);

    @POST("onlineTest")
    Call<BaseBean> onlineTest(@Query("token") String token, @Body OnlineTest onlineTest);

    @GET("resultQuery")
    Call<ResultQueryBean> resultQuery(@Query("token") String token);

    @GET("integral")
    Call<JiFenShangChengBean> integral(@Query("token") String token);

    @POST("integral")
    Call<BaseBean> integral(@Query("token") String token, @Body Integral integral);

    /**
     * Named integralDetail rather than overloaded, since a token-only integral already exists.
     */
    @GET("integral/detail")
    Call<JiFenDetailsBean> integralDetail(@Query("token") String token);

    /**
     * Mixed parameter types all become text: the boolean becomes approved=true or approved=false
     * and type an integer, while the paging values stay Strings.
     */
    @GET("administrative")
    Call<AdministrativeBean> administrative(@Query("token") String token, @Query("type") int type,
                                            @Query("approved") boolean approved, @Query("pageIndex") String pageIndex,
                                            @Query("pageSize") String pageSize);

    @POST("administrative")
    Call<BaseBean> administrative(@Query("token") String token, @Body Administrative administrative);

    /**
     * category and upperId are primitives, so they are always sent; a 0 goes out as upperId=0.
     */
    @GET("organization")
    Call<OrganizationBean> organization(@Query("token") String token, @Query("category") int category,
                                        @Query("upperId") int upperId);

    @GET("organization/employee")
    Call<EmployeeBean> employee(@Query("token") String token, @Query("currentId") int currentId);

    @GET("ranking")
    Call<RankBean> ranking(@Query("token") String token);

    @GET("questionnaire")
    Call<QuestionnaireBean> questionnaire(@Query("token") String token);

    @GET("message")
    Call<MessageBean> message(@Query("token") String token);

    /**
     * Paging is int here, unlike the String paging elsewhere; question(token, 1, 1, 10) sends
     * option=1&pageIndex=1&pageSize=10.
     */
    @GET("question")
    Call<AiWenBean> question(@Query("token") String token, @Query("option") int option,
                             @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * A String id selects the detail overload of question.
     */
    @GET("question/detail")
    Call<AiWenDetailsBean> question(@Query("token") String token, @Query("id") String id);

    @GET("question/comment")
    Call<AiWenPingLunBean> questionComment(@Query("token") String token, @Query("id") String id,
                                           @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Second-level comments take an int id while questionComment takes a String, although both
     * return AiWenPingLunBean.
     */
    @GET("question/commentSec")
    Call<AiWenPingLunBean> questionCommentSec(@Query("token") String token, @Query("id") int id,
                                              @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * CommentActivity posts here for both answers and replies, which are told apart by the type
     * inside Comment.
     */
    @POST("question/comment")
    Call<BaseBean> comment(@Query("token") String token, @Body Comment comment);

    @POST("question/bestReply")
    Call<BaseBean> setBestReply(@Query("token") String token, @Body BestReply bestReply);

    @POST("question")
    Call<BaseBean> tiwen(@Query("token") String token, @Body TiWen tiWen);

    /**
     * question/mine and question/myReply use the same int paging form as the question list.
     */
    @GET("question/mine")
    Call<WoDeXuanShangBean> myOfferAReward(@Query("token") String token, @Query("pageIndex") int pageIndex,
                                           @Query("pageSize") int pageSize);

    @GET("question/myReply")
    Call<MyReplyBean> myReply(@Query("token") String token, @Query("pageIndex") int pageIndex,
                              @Query("pageSize") int pageSize);
}
