/*
 * Supplies fixed values to the base class: b() returns the event map given to the constructor, c()
 * returns "1.0", a_() returns "lifeCycle_Events", and d() returns true.
 */
package com.amazon.a.a.f;

import android.os.RemoteException;

import com.amazon.d.a.h_2;
import com.amazon.d.a.j_2;

import java.util.Map;

public class b_2 extends com.amazon.a.a.n.a.a_2 {

   private static final String b = "lifeCycle_Events";
   private static final String c = "1.0";
   /**
    * Stores the constructor's map reference as is, so b() reflects any later changes the caller
    * makes to that map.
    */
   private Map<String, Object> d;

   public b_2(Map<String, Object> events) {
      this.d = events;
   }

   protected boolean d() {
      return true;
   }

   protected Map<String, Object> b() {
      return this.d;
   }

   protected String c() {
      return "1.0";
   }

   protected String a_() {
      return "lifeCycle_Events";
   }

   protected void a(h_2 eventHandler) throws RemoteException, com.amazon.a.a.d.b_2 {
   }

   protected void a(j_2 eventListener) throws RemoteException, com.amazon.a.a.d.b_2 {
   }
}
