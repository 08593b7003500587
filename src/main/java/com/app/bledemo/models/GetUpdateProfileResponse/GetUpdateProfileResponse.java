package com.app.bledemo.models.GetUpdateProfileResponse;

/**
 * Answer to a profile update. FragmentProfile looks only at the HTTP status, so no key of the
 * body is read.
 */
public class GetUpdateProfileResponse {

}
