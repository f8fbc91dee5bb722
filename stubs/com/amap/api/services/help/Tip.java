// Stand-in for the search SDK's Tip: an input suggestion (the app never asks for suggestions).
package com.amap.api.services.help;

public class Tip {
}
