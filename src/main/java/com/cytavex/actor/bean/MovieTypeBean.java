/*
 * Supplies the list of movie types and looks up a type's name by id, using a JSON list cached in
 * settings under the key "MovieTypeBean". init() requests the types over HTTP and writes the
 * response's DMovieTypeList to that key as JSON. getAllMoviesType and getMoviesTypeName read the
 * key back with Gson. When nothing is cached, both fall back to a fixed list of seven types with
 * ids 1 to 7, so they give answers even before init's response has been stored.
 */
package com.cytavex.actor.bean;

import android.text.TextUtils;

import com.cytavex.actor.http.ActorHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.jsonbean.MoviceTypeJson;
import com.cytavex.actor.tools.SettingUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MovieTypeBean implements Serializable {
    public int id;
    public String movieName;

    public MovieTypeBean() {
    }

    public MovieTypeBean(int id, String movieName) {
        this.id = id;
        this.movieName = movieName;
    }

    /**
     * Returns the cached list when it parses to at least one entry; otherwise it fills the list
     * with the seven built-in types and returns that, so each call hands back a newly built list.
     */
    public static List<MovieTypeBean> getAllMoviesType() {
        String json = SettingUtil.getTagString("MovieTypeBean");

        ArrayList<MovieTypeBean> types = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {

            types = new Gson().fromJson(json, new TypeToken<ArrayList<MovieTypeBean>>() {
            }.getType());
            // A cached empty array such as [] falls through to the defaults rather than returning
            // an empty list.
            if (types.size() != 0) {
                return types;
            }
        }


        types.add(new MovieTypeBean(1, "院线电影"));
        types.add(new MovieTypeBean(2, "网络大电影"));
        types.add(new MovieTypeBean(3, "电视剧"));
        types.add(new MovieTypeBean(4, "网络剧"));
        types.add(new MovieTypeBean(5, "商业活动"));
        types.add(new MovieTypeBean(6, "微电影"));
        types.add(new MovieTypeBean(7, "综艺"));

        return types;
    }

    /**
     * Searches the cached list first, then the seven built-in types, and returns a fixed message
     * string when neither holds the id. Example: with a cache holding only id 9,
     * getMoviesTypeName(3) misses the cache and is answered from the defaults.
     */
    public static String getMoviesTypeName(int id) {
        String json = SettingUtil.getTagString("MovieTypeBean");

        ArrayList<MovieTypeBean> types = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            types = new Gson().fromJson(json, new TypeToken<ArrayList<MovieTypeBean>>() {
            }.getType());

            if (types.size() > 0) {
                for (MovieTypeBean movieTypeBean : types) {
                    if (movieTypeBean.id == id) {
                        return movieTypeBean.movieName;
                    }
                }
            }
        }


        // The defaults are appended after whatever the cache held, so a cached list that lacks the
        // id still gets checked against ids 1 to 7; a cached entry with the same id would already
        // have matched above.
        types.add(new MovieTypeBean(1, "院线电影"));
        types.add(new MovieTypeBean(2, "网络大电影"));
        types.add(new MovieTypeBean(3, "电视剧"));
        types.add(new MovieTypeBean(4, "网络剧"));
        types.add(new MovieTypeBean(5, "商业活动"));
        types.add(new MovieTypeBean(6, "微电影"));
        types.add(new MovieTypeBean(7, "综艺"));

        for (MovieTypeBean movieTypeBean : types) {
            if (movieTypeBean.id == id) {
                return movieTypeBean.movieName;
            }
        }

        // Reached only when the id is neither cached nor between 1 and 7, for example 0 or 8.
        return "影片类型ID无效";
    }


    /**
     * The cache is written only inside the callback's onResponse, so reads made before it runs see
     * the previous value or the defaults.
     */
    public static void init() {


        ActorHttpMethod.getMovieType(new HttpCallback<MoviceTypeJson>(new GsonParser<MoviceTypeJson>(new TypeToken<MoviceTypeJson>() {
        }.getType())) {
            @Override
            public void onResponse(MoviceTypeJson response) {
                super.onResponse(response);
                // A null response or a null list leaves the previous cache as it was; an empty
                // list is still saved, and the readers then fall back to the defaults.
                if (response != null && response.DMovieTypeList != null) {
                    SettingUtil.setTagString("MovieTypeBean", new Gson().toJson(response.DMovieTypeList));
                }

            }
        });

    }
}
