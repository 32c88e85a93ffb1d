/*
 * Declares Retrofit endpoints: five GETs parse JSON files into model lists, and one form-encoded
 * POST sends a title field; each returns a Call that runs only once executed or enqueued.
 */
package io.calletia.staysafe.RestAPI;

import io.calletia.staysafe.Module.Locations;
import io.calletia.staysafe.Module.Results;
import io.calletia.staysafe.Module.RiskLevel;
import io.calletia.staysafe.Module.SexAct;
import io.calletia.staysafe.Module.TermAndConditions;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface Api {



    @GET("activities_validated.json")
    Call<List<SexAct>> getSexAct();

    @GET("term_and_conditions.json")
    Call<List<TermAndConditions >> getTermAndConditions();


    @GET("location_2.json")
    Call<List<Locations>> getLocation();

    @GET("risk_matrix_validated.json")
    Call<List<RiskLevel>> getRiskLevel();

    @GET("rusults.json")
    Call<List<Results>> getResult();


    /**
     * The leading slash resolves this path against the host root, not the base URL's path.
     */
    @POST("/posts")
    @FormUrlEncoded
    Call<SexAct> savePost(@Field("title") SexAct title );




}
