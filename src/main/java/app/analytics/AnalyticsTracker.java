/*
 * Static facade that turns app click and error events into calls on the bundled Flurry library.
 * Event ids are the cu_click_ constants, and parameter maps use the *_KEY names. logClickEvent
 * builds a two-entry map and routes it through logEventMapTimed, while every other method forwards
 * its arguments unchanged. No state is kept between calls.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker
{
	public static final String AGREEMENT_CLICK = "cu_click_agreement";
	public static final String COMMUNICATE_CLICK = "cu_click_tradingcommunicate";
	public static final String COMPLETE_CLICK = "cu_click_complete";
	public static final String DELIVER_CLICK = "cu_click_deliver";
	public static final String FICTITIOUS_CLICK = "cu_click_fictitious";
	public static final String FOLLOW_CLICK = "cu_click_follow";
	public static final String HSEEPROVIDER_CLICK = "cu_click_hseeprovider";
	public static final String IMMEMBER_CLICK = "cu_click_immember";
	public static final String IMPROVIDER_CLICK = "cu_click_improvider";
	public static final String IMPARK_CLICK = "cu_click_impark";
	public static final String IMGOVERNMENT_CLICK = "cu_click_imgovernment";
	public static final String IMEMBASSY_CLICK = "cu_click_imembassy";
	public static final String IMSOCIOGROUP_CLICK = "cu_click_imsociogroup";
	public static final String IMIDENTITY_CLICK = "cu_click_imidentity";
	public static final String MEMBERADOPT_CLICK = "cu_click_memberadopt";
	public static final String NEXTSTEP_CLICK = "cu_click_nextstep";
	public static final String NOTPASS_CLICK = "cu_click_notpass";
	public static final String OFFER_CLICK = "cu_click_offer";
	public static final String REALSTATE_CLICK = "cu_click_realstate";
	public static final String REGISTER_CLICK = "cu_click_register";
	public static final String TRADINGHALL_CLICK = "cu_click_tradinghall";
	public static final String TWELVESERVICE_CLICK = "cu_click_twelveservice";
	public static final String TWOLEVEL_CLICK = "cu_click_twolevel";
	public static final String ZCONTACT_CLICK = "cu_click_zcontact";
	public static final String ZSUBMIT_CLICK = "cu_click_zsubmit";
	public static final String COMMUNICATION_CLICK = "cu_click_communication";
	public static final String MEMBERCOUNTRY_CLICK = "cu_click_membercountry";
	public static final String MEMBERCONFIRM_CLICK = "cu_click_memberconfirm";
	public static final String CHANGEDEMAND_CLICK = "cu_click_changedemand";
	public static final String RELEASE_CLICK = "cu_click_release";
	public static final String BANNER_CLICK = "cu_click_banner";
	public static final String SELECTMERCHANT_CLICK = "cu_click_selectmerchant";
	public static final String CHOICE_CLICK = "cu_click_choice";
	public static final String SIGNACONTRACT_CLICK = "cu_click_signacontract";
	/**
	 * ROLE_KEY is the one key that logClickEvent adds itself; the remaining keys fit its key
	 * argument.
	 */
	public static final String ROLE_KEY = "role";
	public static final String CUSTOM_ID_KEY = "customId";
	public static final String COUNTRY_ID_KEY = "countryId";
	public static final String SERVICE_ID_KEY = "serviceId";
	public static final String UID_KEY = "uid";

	/**
	 * Passes the id straight to the library with no parameters and no local checks.
	 */
	public static void logEvent(String eventId)
	{
		com.flurry.android.b_2.h(eventId);
	}

	public static void logEventMap(String eventId, Map<String, String> parameters)
	{
		com.flurry.android.b_2.i(eventId, parameters);
	}

	/**
	 * Builds {role: role, key: value} and sends it as an event, timed or not. If key equals
	 * ROLE_KEY, the second put overwrites role and one entry is left. Example: (OFFER_CLICK,
	 * "buyer", UID_KEY, "42", false) sends cu_click_offer with {role=buyer, uid=42}, untimed.
	 */
	public static void logClickEvent(String eventId, String role, String key, String value, boolean timed)
	{
		Map<String, String> parameters = new HashMap<>(2);
		parameters.put(ROLE_KEY, role);
		parameters.put(key, value);
		logEventMapTimed(eventId, parameters, timed);

	}

	/**
	 * Forwards the error id, message and throwable unchanged; nothing is logged locally.
	 */
	public static void logErrorEvent(String errorId, String message, Throwable throwable)
	{
		com.flurry.android.b_2.y(errorId, message, throwable);
	}

	/**
	 * Shared exit for map events; the timed flag is passed through as given.
	 */
	public static void logEventMapTimed(String eventId, Map<String, String> parameters, boolean timed)
	{
		com.flurry.android.b_2.s(eventId, parameters, timed);
	}

	/**
	 * Coordinates arrive as double but are narrowed to float before forwarding, so precision
	 * beyond about seven significant digits is lost.
	 */
	public static void setLocation(double lat, double lon)
	{
		com.flurry.android.b_2.H((float) lat, (float) lon);

	}

	public static void endSession()
	{
		com.flurry.android.b_2.z();
	}

}
