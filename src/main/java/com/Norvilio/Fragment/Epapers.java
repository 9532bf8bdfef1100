package com.Norvilio.Fragment;

import a.b.g.a.g;

/**
 * Fragment that adds no members; everything it does is inherited from g.
 */
public class Epapers extends g {

}
