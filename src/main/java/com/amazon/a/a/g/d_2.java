/*
 * Implements c_2 so that all three flag methods return true, and each two-argument method ignores
 * its tag and passes only the message to the private a(String).
 */
package com.amazon.a.a.g;

public class d_2
  implements c_2
{  
  private static final boolean a = true;
  private static final boolean b = true;
  private static final boolean c = true;
  
  public boolean a()
  {
    return true;
  }
  
  public boolean b()
  {
    return true;
  }
  
  public boolean c()
  {
    return true;
  }
  
  public void a(String tag, String message)
  {
    a(message);
  }
  
  public void b(String tag, String message)
  {
    a(message);
  }
  
  public void c(String tag, String message)
  {
    a(message);
  }
  
  /**
   * Returns the message with a fixed sandbox-mode prefix.
   */
  private static String a(String message)
  {
    return "Appstore SDK - Sandbox Mode: " + message;
  }
}
