// Stand-in for an Amazon Appstore SDK internal (shrunk com.amazon.a.a.g.c): the SDK's log sink,
// with switches for three levels and a tagged message call for each.
package com.amazon.a.a.g;

public interface c_2 {

    boolean a();

    boolean b();

    boolean c();

    void a(String tag, String message);

    void b(String tag, String message);

    void c(String tag, String message);
}
