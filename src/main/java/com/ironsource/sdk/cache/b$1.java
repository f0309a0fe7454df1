/*
 * Wraps a listener so that each successful result is forwarded to it and then stamped with the
 * current time under the entry's name in the outer object's store; failures are only forwarded.
 */
package com.ironsource.sdk.cache;

import com.ironsource.sdk.k.f;

import com.ironsource.sdk.g.e;

import org.json.JSONObject;

    public final class b$1 implements f {
        public b b;
        public f a;

        public b$1(b outer, f listener) {
            this.b = outer;
            this.a = listener;
        }

        @Override // com.ironsource.sdk.k.f
        public final void a(c entry) {
            // The wrapped listener is notified before the timestamp write, so if the listener
            // throws, no time is recorded.
            this.a.a(entry);
            try {
                // record when this entry was last referenced
                this.b.d.a(entry.getName(), new JSONObject() {
                    {
                        // Milliseconds since the epoch.
                        put("lastReferencedTime", System.currentTimeMillis());
                    }
                });
            } catch (Exception e) {
                // A failed write is printed and swallowed and never reaches the listener.
                e.printStackTrace();
            }
        }

        @Override // com.ironsource.sdk.k.f
        public final void a(c item, e failReason) {
            // No timestamp is written for a failed entry.
            this.a.a(item, failReason);
        }
    }
