/*
 * Routes a response by its type. Type 1 is cast and sent to the owner's onAuthResponse, and type 2
 * to onShareResponse. Any other type is ignored, and progress callbacks do nothing.
 */
package weixin.auth;

import weixin.message.AuthResponse;

class ResponseDispatcher implements weixin.message.ResponseHandler{
     final BaseChatFragment owner;

      ResponseDispatcher(BaseChatFragment p) {
          owner = p;
        }

      @Override
      public void onResponse(weixin.message.BaseResponse response) {
              int type = response.getType();
              switch (type) {
                  case 1:
                      owner.onAuthResponse((AuthResponse) response);
                      break;
                  case 2:
                      owner.onShareResponse((weixin.message.ShareResponse) response);
                      break;
              }
          }
    
          @Override
          public void onProgress(weixin.message.BaseRequest progress) {

        }
}
