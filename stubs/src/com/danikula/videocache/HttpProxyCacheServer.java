// Replaces com.danikula.videocache.HttpProxyCacheServer (the video cache library is not served by any
// registry). Plain stand-in written for this project: no local proxy and no cache, the player streams
// straight from the source URL.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    /** Hands the URL on unchanged. */
    public String getProxyUrl(String url) {
        return url;
    }
}
