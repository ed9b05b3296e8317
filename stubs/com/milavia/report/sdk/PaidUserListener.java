// Stand-in for the attribution SDK's paid-user listener (closed SDK). The stand-in identifies no
// paid user, so it never calls it.
package com.milavia.report.sdk;

public interface PaidUserListener {
    void onPaidUserIdentified();
}
