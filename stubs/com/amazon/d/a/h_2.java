// Stand-in for an Amazon Appstore SDK internal (shrunk com.amazon.d.a.h): a command result handed
// back by the store service.
package com.amazon.d.a;

public interface h_2 {
}
