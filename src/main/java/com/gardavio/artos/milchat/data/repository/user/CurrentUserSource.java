package com.gardavio.artos.milchat.data.repository.user;

import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO;
import com.gardavio.artos.milchat.data.db.entity.user.User;

/** The signed-in user as CurrentUserHolder hands it out; callers read it as getId() and as id. */
public interface CurrentUserSource {
    UserReferenceWithEmailDTO getReference();
    String getCallName();
    boolean isEmailConfirmed();
    String getEmail();
    User getUser();
    String getId();
}
