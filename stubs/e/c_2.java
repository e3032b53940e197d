/*
 * Stand-in for Firebase Messaging's GmsRpc, the receiver of the registration-result continuation
 * (type only).
 */
package e;

public class c_2 {
}
