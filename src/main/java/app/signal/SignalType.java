/*
 * Lists the signal kinds; the order of declaration fixes each constant's ordinal.
 */
package app.signal;

public enum SignalType {
    SignalLoadComplete,
    SignalImpression,
    SignalViewed,
    SignalInitialize,
    SignalGatedResponse,
    SignalResponse,
    SignalDismissal,
    SignalActivation,
    SignalSdkDiagnostic
}
