/*
 * Declares an empty public class with no fields or methods.
 */
package lib.ut.share;

public class ShareStub
{
}
