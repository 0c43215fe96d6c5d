/*
 * Retrofit service with two asynchronous GET endpoints, each handing its parsed JSON response to
 * the given callback.
 */
package base.retrofit.face;

import base.retrofit.model.FaceResponse;
import retrofit.Callback;
import retrofit.http.GET;

public interface Faces
{
  @GET("/wp/mv_v3/gbool.json")
  void getFace(Callback<FaceResponse> callback);

  @GET("/wp/mv_v3/gbool_up.json")
  void getFaceUp(Callback<FaceUpResponse> callback);
}
