/*
 * Declares no fields of its own and carries only what IdEntity provides.
 */
package com.telvelia.mallapi.rspentity.user;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class RegisterEntity extends IdEntity {
}
