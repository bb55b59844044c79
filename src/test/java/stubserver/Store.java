package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Test access to the stand-in's live store (reset to the seed by TestSupport.server()). */
public final class Store {
    private Store() {
    }

    public static List<JSONObject> table(StubServer server, String name) {
        return server.rows(name);
    }
}
