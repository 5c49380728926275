package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;

/** The local server's own rules, through plain HTTP calls sent via the JVM proxy setting. */
public class LocalServerTest {
    private static LocalServer server;

    @BeforeClass
    public static void up() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    private static JsonObject post(String path, String... kv) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        return send(path, "application/x-www-form-urlencoded", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject send(String path, String type, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://content.test:80" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body);
        }
        assertEquals(200, c.getResponseCode());
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static int code(JsonObject o) {
        return o.getAsJsonObject("result").get("errorCode").getAsInt();
    }

    private static boolean more(JsonObject o) {
        return o.getAsJsonObject("result").get("hasMoreData").getAsBoolean();
    }

    /** The rows of the last (list) group of a news list. */
    private static JsonArray rows(JsonObject o) {
        JsonArray g = o.getAsJsonArray("data");
        return g.get(g.size() - 1).getAsJsonObject().getAsJsonArray("group_data");
    }

    @Test
    public void newsPagesWithMaxidAndSinceid() throws IOException {
        JsonObject first = post("/content/getlist", "categoryid", "36", "maxid", "", "sinceid", "");
        assertTrue(more(first));
        assertEquals("2", first.getAsJsonArray("data").get(0).getAsJsonObject().get("group_style").getAsString());
        JsonArray p1 = rows(first);
        assertEquals(5, p1.size());
        String last = p1.get(4).getAsJsonObject().get("id").getAsString();
        JsonObject second = post("/content/getlist", "categoryid", "36", "maxid", last);
        assertFalse(more(second));
        JsonArray p2 = rows(second);
        assertTrue(p2.size() > 0);
        assertTrue(p1.get(4).getAsJsonObject().get("news_timestamp").getAsLong()
                > p2.get(0).getAsJsonObject().get("news_timestamp").getAsLong());
        String newest2 = p2.get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(p1, rows(post("/content/getlist", "categoryid", "36", "sinceid", newest2)));
        assertEquals(0, post("/content/getlist", "categoryid", "999").getAsJsonArray("data").size());
    }

    @Test
    public void searchMatchesTitlesAndPagesAndListenKeepsAudio() throws IOException {
        JsonObject o = post("/search/search", "keyword", "经济", "maxid", "", "count", "2", "listen", "0");
        assertTrue(more(o));
        JsonArray a = o.getAsJsonArray("data");
        assertEquals(2, a.size());
        JsonObject next = post("/search/search", "keyword", "经济", "maxid",
                a.get(1).getAsJsonObject().get("id").getAsString(), "count", "20", "listen", "0");
        assertFalse(more(next));
        assertNotEquals(a.get(0), next.getAsJsonArray("data").get(0));
        JsonArray audio = post("/search/search", "keyword", "经济", "maxid", "", "count", "20", "listen", "1").getAsJsonArray("data");
        assertEquals(1, audio.size());
        assertTrue(audio.get(0).getAsJsonObject().get("audio_link").getAsString().matches("http://content\\.test(:80)?/media/.*"));
        assertEquals("经济", post("/search/info").getAsJsonObject("data").getAsJsonArray("keyword").get(0).getAsString());
    }

    @Test
    public void postedCommentWithPictureIsListedFirstAndCounted() throws IOException {
        String before = post("/views/counts", "articleid", "1002_news").getAsJsonArray("data").get(1).getAsJsonObject()
                .get("count").getAsString(); // kinds like, comment, join, live
        String bd = "xyz";
        String body = "--" + bd + "\r\nContent-Disposition: form-data; name=\"articleid\"\r\n\r\n1002\r\n"
                + "--" + bd + "\r\nContent-Disposition: form-data; name=\"content\"\r\n\r\n很好的图集\r\n"
                + "--" + bd + "\r\nContent-Disposition: form-data; name=\"uploadfile\"; filename=\"a.jpg\"\r\n\r\nJPEGDATA\r\n"
                + "--" + bd + "--\r\n";
        assertEquals(0, code(send("/comments/comment", "multipart/form-data; boundary=" + bd, body.getBytes(StandardCharsets.UTF_8))));
        JsonObject c = post("/comments/commentlist", "articleid", "1002", "maxid", "", "count", "20")
                .getAsJsonObject("data").getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("很好的图集", c.get("content").getAsString());
        assertTrue(c.get("image").getAsString().contains("/upload/"));
        assertEquals(Integer.parseInt(before) + 1, post("/views/counts", "articleid", "1002_news").getAsJsonArray("data")
                .get(1).getAsJsonObject().get("count").getAsInt());
        assertEquals(1, code(post("/comments/comment", "articleid", "1002", "content", "")));
    }
}
