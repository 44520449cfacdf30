// Stand-in for an Amazon Appstore SDK internal (shrunk com.amazon.a.a.d.b): the SDK's checked
// exception for a failed command.
package com.amazon.a.a.d;

public class b_2 extends Exception {
}
