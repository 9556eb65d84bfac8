package com.tornerio.ui.social;

import com.tornerio.testing.BackendTest;

/** The social screens' tests: the helpers they use are BackendTest's. */
abstract class SocialTestBase extends BackendTest {
}
