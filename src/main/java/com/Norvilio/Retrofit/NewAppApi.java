/*
 * Declares the HTTP endpoints that Retrofit turns into requests: a streamed download by file name,
 * raw breaking news, a notification post list, and WordPress REST lookups of one post, a category
 * page or a search. Each method returns a Call that the caller still has to execute or enqueue.
 */
package com.Norvilio.Retrofit;

import app.post.Post;

import okhttp3.ResponseBody;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface NewAppApi
{
    @GET("/PageImages/pdf/NAVHINDTIMEPDFMERGER/Merged/{fileName}")
    @Streaming
    Call<ResponseBody> downloadFileWithFixedUrl(@Path("fileName") String fileName);


    @GET("/breakingnews")
    Call<ResponseBody> getBreakingNews();

    @GET("/api/v1/norvilio/getpost")
    Call<ArrayList<Post>> getArticleForNotification();

    @GET("/wp-json/wp/v2/posts/{postId}")
    Call<Post> getArticleFromNotification(@Path("postId")int postId);

    /**
     * A null categoryId or pageNumber makes Retrofit leave that query parameter out of the URL.
     */
    @GET("/wp-json/wp/v2/posts/")
    Call<ArrayList<Post>> getArticleForCategory(@Query("_embed")boolean embed, @Query("categories") Integer categoryId, @Query("page")Integer pageNumber);

    @GET("/wp-json/wp/v2/posts/")
    Call<ArrayList<Post>> getArticleForSearch(@Query("search")String query, @Query("_embed")boolean embed);
}
