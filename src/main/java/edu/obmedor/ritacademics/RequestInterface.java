/*
 * Declares the four GET endpoints. Each one sends its map entries as query parameters and returns
 * the body as a String, which Login compares and stores as received.
 */
package edu.obmedor.ritacademics;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

interface RequestInterface {

    @GET("GetAccessKey")
    Call<String> getAccessKey(@QueryMap Map<String, String> parameters);

    @GET("GetSubjectDetailss")
    Call<String> getSubjectDetails(@QueryMap Map<String, String> parameters);

    @GET("GetQuestionDetails")
    Call<String> getQuestionDetails(@QueryMap Map<String, String> parameters);

    @GET("SetFeedBackData")
    Call<String> setFeedBackData(@QueryMap Map<String, String> parameters);
}
