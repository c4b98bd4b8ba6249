/*
 * Starts an HttpServer from the test package on a free port, builds a Retrofit client on its
 * address and calls SuggestService.fetchSuggestions. It then parses the raw body as a JSON array
 * whose first element echoes the query and whose second lists the completions. The server is
 * stopped in finally, so a failed assertion does not leave it bound.
 */
package app.stream;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;
import retrofit2.Retrofit;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SuggestServiceTest {
    @Test
    public void suggestionsCompleteTheQuery() throws Exception {
        HttpServer server = StandInServer.start(0);
        try {
            // No converter is added, so the call returns a plain ResponseBody that is parsed by
            // hand below.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/")
                    .build();
            Response<ResponseBody> reply = retrofit.create(SuggestService.class)
                    .fetchSuggestions("firefox", "tr", "yt", "Guitar").execute();
            JSONArray body = new JSONArray(reply.body().string());
            assertEquals("Guitar", body.getString(0));
            JSONArray suggestions = body.getJSONArray(1);
            assertEquals(2, suggestions.length());
            assertEquals("guitar sunset session", suggestions.getString(0));
            assertEquals("acoustic guitar morning", suggestions.getString(1));
        } finally {
            server.stop(0);
        }
    }
}
