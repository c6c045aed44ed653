/*
 * Drives FocusApi requests through OkHttpHelper against the test server from BackendTestBase. It
 * checks parsed results, the order and thread of RequestListener callbacks, how errors are routed
 * and the parameters the server recorded. Listeners append tagged strings to mEvents, so each
 * assertion compares the exact callback sequence. settle() or waitUntil(...) is called before
 * results are asserted. The upload test chains three calls, each started from the previous one's
 * onSuccess.
 */
package com.telvalix.common.android.api;

import android.os.Looper;

import com.google.gson.Gson;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.api.protocol.PageVo;
import com.telvalix.common.android.api.protocol.CommentVo;
import com.telvalix.common.android.api.protocol.UploadFilesVo;
import com.telvalix.common.android.api.protocol.UserVo;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.BackendTestBase;
import com.telvalix.shrmt.android.bean.AffairJsonBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** FocusApi → OkHttpHelper → the backend stand-in: parsing, callback order and thread, error paths, each call kind. */
public class FocusApiHttpTest extends BackendTestBase {

    /** Callbacks in order, with the thread they ran on. */
    private final List<String> mEvents = new ArrayList<>();

    private String main() {
        // A callback delivered on any thread other than the main looper shows up as OTHER-THREAD
        // in the sequence.
        return Looper.myLooper() == Looper.getMainLooper() ? "main" : "OTHER-THREAD";
    }

    private RequestListener<EntityResponse<List<ContentVo>>> contentListListener(List<EntityResponse<List<ContentVo>>> out) {
        return new RequestListener<EntityResponse<List<ContentVo>>>() {
            @Override public void beforeRequest() { mEvents.add("before:" + main()); }
            // Success is tagged with the envelope code, so a 200 and a non-200 envelope give
            // different events.
            @Override public void onSuccess(Response r, EntityResponse<List<ContentVo>> t) { out.add(t); mEvents.add("success:" + t.getCode() + ":" + main()); }
            // Records whether an exception came with the error, which tells an HTTP status failure
            // (false) from a parse failure (true).
            @Override public void onError(Response r, int code, Exception e) { mEvents.add("error:" + code + ":" + (e != null) + ":" + main()); }
            @Override public void onFailure(Request r, Exception e) { mEvents.add("failure:" + main()); }
            @Override public void onFinish() { mEvents.add("finish:" + main()); }
        };
    }

    private RequestListener<EntityResponse<UserVo>> userListener(List<EntityResponse<UserVo>> out) {
        return new RequestListener<EntityResponse<UserVo>>() {
            // This listener leaves out beforeRequest and thread tags, so its sequences hold only
            // the outcome and finish.
            @Override public void onSuccess(Response r, EntityResponse<UserVo> t) { out.add(t); mEvents.add("success:" + t.getCode() + ":" + t.getMsg()); }
            @Override public void onError(Response r, int code, Exception e) { mEvents.add("error:" + code + ":" + (e != null)); }
            @Override public void onFinish() { mEvents.add("finish"); }
        };
    }

    @Test
    public void contentListComesBackParsedOnTheMainThread() {
        List<EntityResponse<List<ContentVo>>> out = new ArrayList<>();
        FocusApi.requestContentList("1c05b9ee6b064648902375f9c656ef7a", "1", null, 2, 10, contentListListener(out));
        // Before settle only beforeRequest has run, so it fires synchronously inside the request
        // call.
        assertEquals("beforeRequest runs at once, on the caller's thread", Collections.singletonList("before:main"), mEvents);
        settle();

        assertEquals(List.of("before:main", "success:200:main", "finish:main"), mEvents);
        // Page 2 with page size 10 over 12 items leaves 2 rows.
        assertEquals("page 2 of the 12 items of 推荐", 2, out.get(0).getData().size());
        assertTrue(out.get(0).getData().get(0).getTitle().length() > 0);
        // The server recorded the requested page number under the key form.
        assertEquals("2", mServer.requests("news/dataList").get(0).get("form"));
    }

    @Test
    public void errorEnvelopeHttpErrorBadBodyAndNoServer() {
        // code != 200 in the envelope: onSuccess with the message the callers show
        List<EntityResponse<UserVo>> users = new ArrayList<>();
        FocusApi.requestUserInfo("no-such-token", userListener(users));
        settle();
        // A non-200 code inside the envelope still arrives through onSuccess, carrying the message
        // text, so callers must check getCode.
        assertEquals(List.of("success:401:登录已失效，请重新登录", "finish"), mEvents);

        // HTTP 404: onError with the status and no exception; a body that is no envelope: onError with the parse error
        mEvents.clear();
        FocusApi.requestGetUrl("https://gateway.newsportal.example/media-basic-port/json/none.txt", userListener(users));
        settle();
        FocusApi.requestGetUrl(RuntimeEnvironment.getApplication().getString(R.string.user_protocol_url), userListener(users));
        settle();
        // A 404 gives onError(404) with no exception. A 200 whose body is no envelope gives
        // onError(200) with the parse exception.
        assertEquals(List.of("error:404:false", "finish", "error:200:true", "finish"), mEvents);

        // nothing listening: onFailure, then onFinish, both on the main thread
        mEvents.clear();
        // Points OkHttpHelper at a local port with nothing listening so the connection fails.
        System.setProperty(OkHttpHelper.BACKEND_URL_PROPERTY, "http://127.0.0.1:1");
        FocusApi.requestContentList(null, "1", null, 1, 10, contentListListener(new ArrayList<>()));
        // The failure arrives asynchronously, so the test waits until all three events are in.
        waitUntil(() -> mEvents.size() == 3);
        assertEquals(List.of("before:main", "failure:main", "finish:main"), mEvents);
    }

    /** Post with token header (no form), GET of a JSON document, and the three-step upload with its multipart step. */
    @Test
    public void tokenPostGetAndMultipartUploadReachTheServer() throws Exception {
        // Gets a valid token for a known phone number from the server.
        String token = mServer.tokenFor("13800000001");
        List<EntityResponse<UserVo>> users = new ArrayList<>();
        FocusApi.requestUserInfo(token, userListener(users));
        List<List<AffairJsonBean>> affair = new ArrayList<>();
        FocusApi.requestGetUrl(RuntimeEnvironment.getApplication().getString(R.string.affair_url2),
                new RequestListener<EntityResponse<List<AffairJsonBean>>>() {
                    @Override public void onSuccess(Response r, EntityResponse<List<AffairJsonBean>> t) { affair.add(t.getData()); }
                });
        List<PageVo<CommentVo>> comments = new ArrayList<>();
        FocusApi.requestUserCommentList(token, 1, 10, new RequestListener<EntityResponse<PageVo<CommentVo>>>() {
            @Override public void onSuccess(Response r, EntityResponse<PageVo<CommentVo>> t) { comments.add(t.getData()); }
        });
        // The three requests above are all in flight before this single settle.
        settle();
        assertEquals("市民小王", users.get(0).getData().getNickname());
        // The server recorded the token under _token for the user-info request.
        assertEquals(token, mServer.requests("member/getMemberInfo").get(0).get("_token"));
        assertEquals("热门推荐", affair.get(0).get(0).getType());
        assertTrue(comments.get(0).getRecords().get(0).getContent().length() > 0);

        File file = File.createTempFile("head", ".png");
        file.deleteOnExit();
        // A small non-empty file to send in the multipart step.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        List<String> urls = new ArrayList<>();
        // Step one returns a slot with an upload token and storage name. Step two sends the file
        // as multipart with them. Step three registers step two's result as a one-element JSON
        // list and returns the file URLs.
        FocusApi.requestUploadResourcesOne(token, "head.png", new RequestListener<EntityResponse<List<UploadFilesVo>>>() {
            @Override
            public void onSuccess(Response r, EntityResponse<List<UploadFilesVo>> one) {
                UploadFilesVo slot = one.getData().get(0);
                FocusApi.requestUploadResourcesTwo(slot.getUploadToken(), slot.getStorageName(), file, "head.png",
                        new RequestListener<EntityResponse<UploadFilesVo>>() {
                            @Override
                            public void onSuccess(Response r, EntityResponse<UploadFilesVo> two) {
                                FocusApi.requestUploadResourcesThree(token, new Gson().toJson(Collections.singletonList(two.getData())),
                                        new RequestListener<EntityResponse<Map<String, String>>>() {
                                            @Override public void onSuccess(Response r, EntityResponse<Map<String, String>> three) { urls.addAll(three.getData().values()); }
                                        });
                            }
                        });
            }
        });
        // Each step is issued from a callback, so the test polls until the last step has filled
        // urls.
        waitUntil(() -> !urls.isEmpty());
        // The URL must sit under the server's files path for user u1 and end with the file name.
        // It is also the assertion message.
        assertTrue(urls.get(0), urls.get(0).startsWith(mServer.url() + "/files/user/u1/") && urls.get(0).endsWith("head.png"));
    }
}
