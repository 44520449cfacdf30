// Stand-in for an Amazon Appstore SDK internal (shrunk com.amazon.a.a.n.a.a): the base of the
// SDK's commands, each with a name, a version, its data, whether it runs, and handlers for the
// service's result and decision.
package com.amazon.a.a.n.a;

import android.os.RemoteException;

import com.amazon.d.a.h_2;
import com.amazon.d.a.j_2;

import java.util.Map;

public abstract class a_2 {

    protected abstract boolean d();

    protected abstract Map<String, Object> b();

    protected abstract String c();

    protected abstract String a_();

    protected abstract void a(h_2 result) throws RemoteException, com.amazon.a.a.d.b_2;

    protected abstract void a(j_2 decision) throws RemoteException, com.amazon.a.a.d.b_2;
}
