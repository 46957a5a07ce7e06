/*
 * Error payload for a failed identity match: a map with the reason ClaimSelectorMatchError and the
 * selector list as a JSON string from the owning operation's Gson.
 */
package com.brivelia.internal;

import java.util.HashMap;
import java.util.List;

class SelectorMatchErrorMap extends HashMap<String, Object> {
    DefaultOperation owner;
    List selectorList;

    SelectorMatchErrorMap(DefaultOperation owner, List selectorList) {
        this.owner = owner; this.selectorList = selectorList;
        this.put("reason", "ClaimSelectorMatchError");
        this.put("selectors", this.owner.gson.toJson(selectorList));
    }
}
