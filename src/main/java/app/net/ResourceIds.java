/*
 * Exposes one int constant, Ids.ID, taken from the resource id sw_campaign_name; neither class can
 * be instantiated.
 */
package app.net;

public final class ResourceIds {

    private ResourceIds(){}

    public static final class Ids{
        private Ids(){}
        public static final int ID       =  R.id.sw_campaign_name;
    }
}
