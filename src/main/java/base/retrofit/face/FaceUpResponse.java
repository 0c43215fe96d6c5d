package base.retrofit.face;

import base.retrofit.model.FaceResponse;

/**
 * The updated ad config, in the same shape as the first one.
 */
public class FaceUpResponse extends FaceResponse {
}
