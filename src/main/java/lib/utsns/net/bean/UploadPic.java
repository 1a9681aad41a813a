/*
 * Carries one picture URL in a public field; it is not Serializable.
 */
package lib.utsns.net.bean;

public class UploadPic {

	public String url;
}
