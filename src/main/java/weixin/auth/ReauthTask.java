/*
 * Runs the owner's authorize with the listener taken from its ListenerWrapper.
 */
package weixin.auth;

class ReauthTask implements java.lang.Runnable {
final ListenerWrapper wrapper;

ReauthTask(ListenerWrapper p) {
wrapper= p;
       
        }

       public void run() {
       	wrapper.owner.authorize(wrapper.listener);
        
    }
}
