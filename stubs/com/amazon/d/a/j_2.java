// Stand-in for an Amazon Appstore SDK internal (shrunk com.amazon.d.a.j): a decision handed back
// by the store service.
package com.amazon.d.a;

public interface j_2 {
}
