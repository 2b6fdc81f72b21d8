/*
 * Adapts a legacy event handler into a function over attribute maps, delegating each call to
 * onEventSendAttributes.
 */
package com.raltetia.roktsdk

internal class RoktInternalImplementationLegacyExecute2StepOnEvent1(
    private val roktEventHandler: RoktLegacy.RoktLegacyEventHandler,
) : (Map<String, String>) -> Unit {

    override fun invoke(p0: Map<String, String>) {
        RoktInternalImplementationLegacyExecute2Step22.onEventSendAttributes(roktEventHandler, p0)
    }
}
