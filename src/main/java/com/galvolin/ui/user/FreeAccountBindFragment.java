package com.galvolin.ui.user;

/**
 * Gives a guest account a username and a password, which makes it a normal account.
 */
public class FreeAccountBindFragment extends NormalAccountBindFragment {
}
