// Stand-in for the search SDK's Inputtips: only its listener type, which the app implements (it
// never asks for suggestions).
package com.amap.api.services.help;

import java.util.List;

public class Inputtips {
    private Inputtips() {
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
