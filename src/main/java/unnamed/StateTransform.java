/*
 * Applies a fixed, branch-free network of AND, OR, XOR and AND-NOT steps to the numbered words of
 * one CipherState, changing them in place each time transform runs. The instance keeps a reference
 * to the state it was built with, so every call starts from whatever values earlier calls, or any
 * other code holding that object, left in it. Each statement overwrites a single word, and most
 * words act first as inputs, then as scratch, then as results, so statement order decides which
 * value each later read sees. Only bitwise operators are used, so every bit position of the words
 * runs the same circuit independently of the others.
 */
package unnamed;

/**
 * Keeps no words of its own. Every input, scratch value and result lives in the shared
 * CipherState, so two instances built on one state work on the same words.
 */
final class StateTransform implements RoundFunction {
    /**
     * Set once in the constructor and never reassigned. The object it points to is what every
     * transform call mutates.
     */
    private final CipherState state;
    
    /**
     * Stores the reference as given. A null state is not rejected here; it would only fail with a
     * NullPointerException at the first field access inside transform.
     */
    StateTransform(CipherState state) {
        this.state = state;
    }
    
    // Fixed boolean circuit over the state words; the byte arrays are not read or written here.
    @Override
    public final void transform(byte[] in, byte[] out) {
        // The first stage reads w29, w45, w53 and w103 and builds helper terms that are consumed
        // later, once w37 is known. Example with 4-bit words: w29 = 1100 and w45 = 1010 give w118
        // = 1100 & 0101 = 0100.
        state.w118 = state.w29 & ~(state.w45);
        // XOR folds the helper into w149, which keeps its old bits wherever w118 is 0. w118 is
        // free again afterwards and is rewritten on the very next line.
        state.w149 = state.w118 ^ state.w149;
        state.w118 = state.w53 | state.w45;
        state.w118 = state.w103 ^ state.w118;
        // w88 holds the positions where exactly one of w45 and w29 is set. w141 extends that to a
        // three-way XOR with w53, and w77 keeps only the positions where w53 is 0.
        state.w88 = state.w45 ^ state.w29;
        state.w141 = state.w88 ^ state.w53;
        state.w77 = state.w88 & ~(state.w53);
        // w139 marks the common 1 bits of w45 and w29. It is read many times before it is itself
        // rewritten, together with w37, in the third stage.
        state.w139 = state.w45 & state.w29;
        // Together with the next line this leaves w140 = w139 & w53, because x ^ (x & ~y) equals x
        // & y. With w139 = 0110 and w53 = 0011: 0110 & 1100 = 0100, and 0110 ^ 0100 = 0010.
        state.w140 = state.w139 & ~(state.w53);
        state.w140 = state.w139 ^ state.w140;
        state.w159 = state.w53 | state.w139;
        state.w159 = state.w103 ^ state.w159;
        // w112 gets the same w53 | w139 that w159 held just before its XOR with w103. It needs its
        // own word because w159 has already been changed.
        state.w112 = state.w53 | state.w139;
        // Since w139 = w45 & w29, this equals w29 & ~w45, the value w118 held on the first line
        // before it was overwritten.
        state.w104 = state.w29 & ~(state.w139);
        state.w67 = state.w53 | state.w104;
        state.w67 = state.w103 ^ state.w67;
        // w164 and w129 share the inner term w139 & ~w53, each XORed with one of the two inputs
        // behind w139.
        state.w164 = state.w139 & ~(state.w53);
        state.w164 = state.w45 ^ state.w164;
        state.w129 = state.w139 & ~(state.w53);
        state.w129 = state.w29 ^ state.w129;
        // The second stage uses w34 as its main mask. For example, w82 & ~w34 clears every
        // position where w34 is 1 before the XOR with w99.
        state.w82 = state.w82 & ~(state.w34);
        state.w82 = state.w99 ^ state.w82;
        state.w72 = state.w34 | state.w72;
        state.w72 = state.w100 ^ state.w72;
        // The old w72 is fully consumed here before the next two lines turn it into the term
        // folded into w7.
        state.w72 = state.w50 & ~(state.w72);
        state.w72 = state.w82 ^ state.w72;
        // w7 is both an accumulator and an input. The value set here masks most of the w37 and w15
        // blocks below, and w7 is folded again near the end from w150.
        state.w7 = state.w72 ^ state.w7;
        state.w72 = state.w26 & state.w34;
        state.w72 = state.w2 ^ state.w72;
        // This starts a chain of XOR folds. The new w133 feeds w73, the new w73 feeds w85, and the
        // new w85 feeds w25, so w25 ends as its old value XOR the old w85, w73 and w133 XOR the
        // fresh w72.
        state.w133 = state.w72 ^ state.w133;
        state.w73 = state.w133 ^ state.w73;
        state.w85 = state.w73 ^ state.w85;
        state.w25 = state.w85 ^ state.w25;
        // w85 and w73 were just written as part of the chain and are reused here at once as
        // scratch against the new w25.
        state.w85 = state.w17 & ~(state.w25);
        state.w73 = state.w25 | state.w17;
        // w133 starts as the same w25 | w17 as w73, and the XOR with w17 then leaves w25 & ~w17.
        // For w25 = 1010 and w17 = 0110: 1110 ^ 0110 = 1000. The next two lines take the
        // complement under w33 and clear the w9 positions.
        state.w133 = state.w25 | state.w17;
        state.w133 = state.w17 ^ state.w133;
        state.w133 = state.w33 & ~(state.w133);
        state.w133 = state.w133 & ~(state.w9);
        // OR can only set bits. This w106 is later XORed with a w155 term before it reaches w0.
        state.w106 = state.w25 | state.w106;
        state.w117 = state.w117 & ~(state.w34);
        state.w117 = state.w155 ^ state.w117;
        state.w132 = state.w117 ^ state.w132;
        // w57 is rewritten here and drives the block that updates w105, w0, w14 and w36. It is
        // updated again from w72 much further down, so every read in between sees this
        // intermediate value.
        state.w57 = state.w132 ^ state.w57;
        // w132 marks the positions where both w57 and w41 are set, and it is reused for w147, w117
        // and w155.
        state.w132 = state.w57 & state.w41;
        state.w147 = state.w132 ^ state.w147;
        state.w147 = state.w147 | state.w3;
        state.w147 = state.w57 ^ state.w147;
        // With the next line this gives w117 = w132 & ~w33, using x ^ (x & y) = x & ~y.
        state.w117 = state.w33 & state.w132;
        state.w117 = state.w132 ^ state.w117;
        state.w102 = state.w117 ^ state.w102;
        state.w102 = state.w25 | state.w102;
        // Since w132 = w57 & w41, this equals w41 & ~w57. It is the same value w100 gets a few
        // lines below, before w100 is masked by w33.
        state.w117 = state.w41 & ~(state.w132);
        // w155 and w72 both take w33 & ~w117 here. w155 is next read when w66 is folded into it,
        // while w72 is immediately inverted under w3.
        state.w155 = state.w33 & ~(state.w117);
        state.w72 = state.w33 & ~(state.w117);
        state.w72 = state.w3 & ~(state.w72);
        state.w82 = state.w117 ^ state.w33;
        state.w100 = state.w41 & ~(state.w57);
        state.w100 = state.w33 & state.w100;
        state.w99 = state.w3 & ~(state.w100);
        // w119 is folded with w57 and consumed by the w74 chain. It is then reused as scratch for
        // w33 & w57 a few lines down.
        state.w119 = state.w57 ^ state.w119;
        state.w74 = state.w119 | state.w3;
        state.w74 = state.w25 | state.w74;
        state.w74 = state.w119 ^ state.w74;
        state.w74 = state.w49 | state.w74;
        state.w119 = state.w33 & state.w57;
        state.w56 = state.w119 & ~(state.w3);
        state.w124 = state.w57 & ~(state.w41);
        state.w154 = state.w124 ^ state.w154;
        state.w124 = state.w3 & state.w154;
        state.w124 = state.w25 | state.w124;
        // w138 marks the positions where either w57 or w41 is set. It feeds w66, w99 and a later
        // w124 term.
        state.w138 = state.w57 | state.w41;
        // The w66 produced here is read only once, by the next line. w66 is then overwritten with
        // w57 ^ w41, so the state no longer holds this folded value after the call.
        state.w66 = state.w138 ^ state.w66;
        state.w72 = state.w66 ^ state.w72;
        state.w102 = state.w72 ^ state.w102;
        state.w99 = state.w138 ^ state.w99;
        state.w99 = state.w99 & ~(state.w25);
        state.w72 = state.w3 & ~(state.w57);
        state.w66 = state.w57 ^ state.w41;
        // The w81 chain alternates masking by w33, w3, w25 and w49 with XORs, and ends by folding
        // the result into w105.
        state.w81 = state.w33 & state.w66;
        state.w81 = state.w117 ^ state.w81;
        state.w81 = state.w3 & ~(state.w81);
        state.w81 = state.w119 ^ state.w81;
        state.w81 = state.w81 & ~(state.w25);
        state.w81 = state.w56 ^ state.w81;
        state.w81 = state.w49 | state.w81;
        state.w81 = state.w102 ^ state.w81;
        state.w105 = state.w81 ^ state.w105;
        // w143 becomes old w143 ^ w66 ^ w3. It waits until the w124 chain below folds it in.
        state.w143 = state.w66 ^ state.w143;
        state.w143 = state.w143 ^ state.w3;
        // The w155 chain XORs in w66 (the w33 & ~w117 term was already put into w155 above),
        // clears the w3 positions, adds w82 and folds the result into w106. w155 is then reused
        // from scratch on the line after.
        state.w155 = state.w66 ^ state.w155;
        state.w155 = state.w155 & ~(state.w3);
        state.w155 = state.w82 ^ state.w155;
        state.w106 = state.w155 ^ state.w106;
        state.w155 = state.w3 & state.w66;
        state.w155 = state.w82 ^ state.w155;
        state.w99 = state.w155 ^ state.w99;
        // The third use of w155 builds a term that feeds w124, which is masked by ~w49, combined
        // with w106 and folded into w0.
        state.w155 = state.w33 & state.w66;
        state.w155 = state.w132 ^ state.w155;
        state.w155 = state.w155 | state.w3;
        state.w155 = state.w154 ^ state.w155;
        state.w124 = state.w155 ^ state.w124;
        state.w124 = state.w124 & ~(state.w49);
        state.w124 = state.w106 ^ state.w124;
        // w0 is folded here and then read much later, as a mask against w62, w32 and w24 and
        // inside the w8 block.
        state.w0 = state.w124 ^ state.w0;
        // w124 is restarted as scratch. Its chain ends by folding into w74 and then into w14.
        state.w124 = state.w33 & ~(state.w66);
        state.w124 = state.w138 ^ state.w124;
        state.w124 = state.w124 | state.w3;
        state.w124 = state.w100 ^ state.w124;
        state.w124 = state.w124 & ~(state.w25);
        state.w124 = state.w143 ^ state.w124;
        state.w74 = state.w124 ^ state.w74;
        state.w14 = state.w74 ^ state.w14;
        // w144 is folded with w66 and fed into w72. That chain passes w25, w147, w49 and w99 and
        // ends in w36.
        state.w144 = state.w66 ^ state.w144;
        state.w72 = state.w144 ^ state.w72;
        state.w72 = state.w25 | state.w72;
        state.w72 = state.w147 ^ state.w72;
        state.w72 = state.w72 | state.w49;
        state.w72 = state.w99 ^ state.w72;
        state.w36 = state.w72 ^ state.w36;
        // This reads the w36 just updated above. The old value is never used after this point.
        state.w72 = state.w6 | state.w36;
        // The third stage updates w59 from w130 and w18 and folds it into w48. The new w48 then
        // masks w70, w150, w131, w93, w107, w111 and w115, each as w48 & wX or w48 & ~wX followed
        // by an XOR with another word.
        state.w59 = state.w130 | state.w59;
        state.w59 = state.w18 ^ state.w59;
        state.w48 = state.w59 ^ state.w48;
        state.w70 = state.w70 & state.w48;
        state.w70 = state.w123 ^ state.w70;
        state.w150 = state.w48 & ~(state.w150);
        state.w150 = state.w122 ^ state.w150;
        state.w150 = state.w150 & ~(state.w86);
        state.w131 = state.w48 & ~(state.w131);
        state.w131 = state.w153 ^ state.w131;
        state.w93 = state.w48 & ~(state.w93);
        state.w93 = state.w114 ^ state.w93;
        state.w93 = state.w86 | state.w93;
        state.w93 = state.w70 ^ state.w93;
        // w37 is set here and becomes the key input for the next block. Many helpers from the
        // first stage (w118, w140, w112, w159, w67) are combined with it.
        state.w37 = state.w93 ^ state.w37;
        // This reads w103 before it is replaced by w37 | w103 further down, so the two uses see
        // different values.
        state.w93 = state.w37 | state.w103;
        state.w93 = state.w157 ^ state.w93;
        state.w93 = state.w7 & ~(state.w93);
        state.w141 = state.w141 ^ state.w37;
        state.w157 = state.w37 & ~(state.w146);
        state.w157 = state.w140 ^ state.w157;
        state.w70 = state.w157 & state.w7;
        state.w70 = state.w157 ^ state.w70;
        state.w70 = state.w61 & ~(state.w70);
        state.w112 = state.w37 | state.w112;
        state.w112 = state.w77 ^ state.w112;
        state.w112 = state.w7 & state.w112;
        state.w159 = state.w159 & ~(state.w37);
        state.w159 = state.w89 ^ state.w159;
        state.w159 = state.w7 & ~(state.w159);
        // w118 still holds the first-stage value w103 ^ (w53 | w45), with the original w103, so
        // this is the point where that helper is consumed.
        state.w118 = state.w37 & ~(state.w118);
        state.w118 = state.w146 ^ state.w118;
        state.w159 = state.w118 ^ state.w159;
        state.w158 = state.w158 & ~(state.w37);
        state.w158 = state.w53 ^ state.w158;
        state.w93 = state.w158 ^ state.w93;
        state.w93 = state.w61 & state.w93;
        // w140 still equals w139 & w53 from the first stage. After these lines it holds w139 &
        // ~(w53 & ~w37), masked by w7 and combined with w141.
        state.w140 = state.w140 & ~(state.w37);
        state.w140 = state.w139 ^ state.w140;
        state.w140 = state.w7 & ~(state.w140);
        state.w140 = state.w141 ^ state.w140;
        state.w93 = state.w140 ^ state.w93;
        // w2 is updated from the w93 chain. The lines that follow build every two-input
        // combination of w2 and w135.
        state.w2 = state.w93 ^ state.w2;
        // w93, w140 and w158 all receive w135 | w2, because each copy is changed along its own
        // path later. The pair after them leaves w118 = w2 & ~w135, because (x | y) ^ y equals x &
        // ~y.
        state.w93 = state.w135 | state.w2;
        state.w140 = state.w135 | state.w2;
        state.w141 = state.w135 & ~(state.w2);
        state.w158 = state.w135 | state.w2;
        state.w118 = state.w2 | state.w135;
        state.w118 = state.w135 ^ state.w118;
        state.w103 = state.w37 | state.w103;
        state.w103 = state.w149 ^ state.w103;
        state.w67 = state.w37 | state.w67;
        state.w67 = state.w146 ^ state.w67;
        state.w112 = state.w67 ^ state.w112;
        state.w67 = state.w21 & ~(state.w37);
        state.w146 = state.w146 & ~(state.w37);
        state.w146 = state.w164 ^ state.w146;
        // With w164 = w37 | w5, w149 and w89 both start as w21 & w164. w164 is then reduced to w37
        // & ~w5 before it is combined back into w149.
        state.w164 = state.w37 | state.w5;
        state.w149 = state.w21 & state.w164;
        state.w89 = state.w21 & state.w164;
        state.w164 = state.w164 & ~(state.w5);
        state.w149 = state.w164 ^ state.w149;
        state.w149 = state.w29 & ~(state.w149);
        state.w164 = state.w21 & ~(state.w37);
        state.w157 = state.w21 & state.w37;
        state.w114 = state.w5 & ~(state.w37);
        state.w89 = state.w114 ^ state.w89;
        state.w101 = state.w89 ^ state.w101;
        state.w101 = state.w84 & state.w101;
        state.w114 = state.w21 & state.w114;
        state.w114 = state.w5 ^ state.w114;
        // w89 now marks the positions where both w37 and w5 are set, and several following terms
        // are built from it. Further down, w5 & ~w89 gives back w5 & ~w37.
        state.w89 = state.w37 & state.w5;
        state.w157 = state.w89 ^ state.w157;
        state.w157 = state.w29 & ~(state.w157);
        state.w157 = state.w114 ^ state.w157;
        state.w153 = state.w21 & state.w89;
        state.w153 = state.w29 & ~(state.w153);
        state.w153 = state.w120 ^ state.w153;
        state.w101 = state.w153 ^ state.w101;
        // Order matters here. w153 reads w101 before the next line replaces it with w121 & w101,
        // so the pair splits one value into its OR and its AND with w121. Swapping the lines would
        // make w153 use the reduced value.
        state.w153 = state.w101 | state.w121;
        state.w101 = state.w121 & state.w101;
        state.w120 = state.w21 & ~(state.w89);
        state.w120 = state.w29 & ~(state.w120);
        state.w122 = state.w21 & ~(state.w89);
        state.w122 = state.w37 ^ state.w122;
        state.w96 = state.w122 ^ state.w96;
        state.w96 = state.w84 & ~(state.w96);
        state.w164 = state.w89 ^ state.w164;
        state.w122 = state.w29 & state.w164;
        state.w122 = state.w114 ^ state.w122;
        state.w122 = state.w84 & ~(state.w122);
        state.w164 = state.w29 & state.w164;
        // Because w89 = w37 & w5 at this point, the result is w5 & ~w37. That is the value w114
        // held before it was changed to w5 ^ (w21 & w114).
        state.w89 = state.w5 & ~(state.w89);
        state.w67 = state.w89 ^ state.w67;
        state.w164 = state.w67 ^ state.w164;
        state.w164 = state.w84 & ~(state.w164);
        state.w164 = state.w157 ^ state.w164;
        state.w89 = state.w21 & ~(state.w89);
        state.w89 = state.w37 ^ state.w89;
        state.w149 = state.w89 ^ state.w149;
        state.w96 = state.w149 ^ state.w96;
        // The same split as with w101: w149 takes w96 | w121 before w96 is replaced by w121 & w96.
        state.w149 = state.w96 | state.w121;
        state.w149 = state.w164 ^ state.w149;
        // XOR with w48, as updated in the third stage, mixes that word into w149. The result is a
        // mask for much of the w24 block.
        state.w149 = state.w149 ^ state.w48;
        state.w158 = state.w149 & ~(state.w158);
        state.w96 = state.w121 & state.w96;
        state.w96 = state.w164 ^ state.w96;
        // w34 is updated here. Reads of w34 earlier in the method saw the old value, and those
        // from here on see the new one.
        state.w34 = state.w96 ^ state.w34;
        state.w96 = state.w118 & ~(state.w34);
        state.w120 = state.w89 ^ state.w120;
        state.w122 = state.w120 ^ state.w122;
        state.w101 = state.w122 ^ state.w101;
        state.w52 = state.w101 ^ state.w52;
        state.w153 = state.w122 ^ state.w153;
        state.w62 = state.w153 ^ state.w62;
        // This leaves w153 = w0 | w62. w62 & ~w0 has no bits in common with w0, so the XOR acts
        // like an OR: w0 = 0011, w62 = 0101 gives 0100 ^ 0011 = 0111.
        state.w153 = state.w62 & ~(state.w0);
        state.w153 = state.w0 ^ state.w153;
        state.w122 = state.w62 & state.w0;
        // The w88 chain combines w37, w129 and the w7 mask with w146, then XORs in the earlier w70
        // term. The result is folded into w22.
        state.w88 = state.w37 | state.w88;
        state.w88 = state.w129 ^ state.w88;
        state.w88 = state.w7 & ~(state.w88);
        state.w88 = state.w146 ^ state.w88;
        state.w70 = state.w88 ^ state.w70;
        state.w22 = state.w70 ^ state.w22;
        // The w98 chain passes w37, w77, w7, w104 and w61 and is folded into w4.
        state.w98 = state.w37 | state.w98;
        state.w98 = state.w77 ^ state.w98;
        state.w98 = state.w7 & ~(state.w98);
        state.w98 = state.w104 ^ state.w98;
        state.w98 = state.w61 & ~(state.w98);
        state.w98 = state.w112 ^ state.w98;
        state.w4 = state.w98 ^ state.w4;
        // The following lines build all two-input terms of w4 and w20. For w4 = 1100 and w20 =
        // 1010: w98 = 1000, w112 = w20 & ~w98 = 0010, w104 = 0100, w70 = 0010, w146 = 0110, w129 =
        // 1110.
        state.w98 = state.w4 & state.w20;
        state.w112 = state.w20 & ~(state.w98);
        state.w104 = state.w4 & ~(state.w20);
        state.w77 = state.w104 & ~(state.w36);
        state.w70 = state.w20 & ~(state.w4);
        state.w88 = state.w36 & state.w70;
        state.w146 = state.w4 ^ state.w20;
        state.w129 = state.w20 | state.w4;
        // (w20 | w4) & ~w20 equals w4 & ~w20, so w101 gets the same value as w104. For the example
        // above that is 0100.
        state.w101 = state.w129 & ~(state.w20);
        // w139 is rewritten for the first time since the first stage. The chain combines w37,
        // w113, w7, w103, w61 and w159 and is folded into w16.
        state.w139 = state.w37 | state.w139;
        state.w139 = state.w113 ^ state.w139;
        state.w139 = state.w139 & state.w7;
        state.w139 = state.w103 ^ state.w139;
        state.w139 = state.w139 & state.w61;
        state.w139 = state.w159 ^ state.w139;
        state.w16 = state.w139 ^ state.w16;
        // w107, w111 and w150 are masked by w48 and combined, and the result is folded into w15.
        // w15 is then the key input for the block that follows.
        state.w107 = state.w48 & ~(state.w107);
        state.w107 = state.w13 ^ state.w107;
        state.w107 = state.w86 | state.w107;
        state.w111 = state.w48 & state.w111;
        state.w111 = state.w110 ^ state.w111;
        state.w150 = state.w111 ^ state.w150;
        state.w15 = state.w150 ^ state.w15;
        // w150 marks the positions where exactly one of w15 and w39 is set. Under the w31 mask it
        // feeds the fold into w71.
        state.w150 = state.w15 ^ state.w39;
        state.w111 = state.w150 & state.w31;
        state.w111 = state.w151 ^ state.w111;
        state.w71 = state.w111 ^ state.w71;
        // w111 is w15 & ~w61, so w151 = w61 | w111 equals w15 | w61. w151 is next limited to the
        // positions where w39 is 0.
        state.w111 = state.w15 & ~(state.w61);
        state.w151 = state.w61 | state.w111;
        state.w151 = state.w151 & ~(state.w39);
        // With the next line this reduces to w110 = w111 & w39, since x ^ (x & ~y) equals x & y.
        // It is then masked by w31.
        state.w110 = state.w111 & ~(state.w39);
        state.w110 = state.w111 ^ state.w110;
        state.w110 = state.w110 & state.w31;
        state.w13 = state.w111 ^ state.w39;
        state.w13 = state.w31 & state.w13;
        state.w111 = state.w39 | state.w111;
        state.w139 = state.w15 ^ state.w61;
        state.w136 = state.w139 ^ state.w136;
        // This line and the one three below compute the same w15 & ~w39. The first copy is
        // consumed by w68 right away, and the second feeds the longer w159 chain.
        state.w159 = state.w15 & ~(state.w39);
        state.w68 = state.w159 ^ state.w68;
        state.w68 = state.w68 & ~(state.w23);
        state.w159 = state.w15 & ~(state.w39);
        state.w159 = state.w139 ^ state.w159;
        state.w159 = state.w159 & state.w31;
        state.w159 = state.w151 ^ state.w159;
        state.w159 = state.w23 | state.w159;
        state.w151 = state.w15 | state.w61;
        state.w103 = state.w31 & ~(state.w151);
        state.w103 = state.w150 ^ state.w103;
        state.w79 = state.w103 ^ state.w79;
        state.w151 = state.w39 | state.w151;
        state.w151 = state.w15 ^ state.w151;
        // w103 = w61 & ~w15, so the next line gives w150 = w61 & w15. That is ORed with w39 and
        // XORed back with w103.
        state.w103 = state.w61 & ~(state.w15);
        state.w150 = state.w61 & ~(state.w103);
        state.w150 = state.w39 | state.w150;
        state.w150 = state.w103 ^ state.w150;
        state.w150 = state.w31 & state.w150;
        state.w150 = state.w139 ^ state.w150;
        state.w160 = state.w150 ^ state.w160;
        state.w76 = state.w103 ^ state.w76;
        state.w76 = state.w76 & ~(state.w23);
        state.w76 = state.w110 ^ state.w76;
        state.w76 = state.w7 & ~(state.w76);
        state.w76 = state.w79 ^ state.w76;
        // w32 is updated here. The following lines build its two-input terms with w16 and w0, and
        // those terms are used heavily in the w24 block.
        state.w32 = state.w76 ^ state.w32;
        // For w32 = 1100 and w16 = 1010: w76 = 0100, w79 = w32 & ~w76 = 1000, w150 = 1000 (the
        // same as w79), w113 = 1110, w120 = 0010, w89 = 1110 (the same as w113), and w164 = 0110.
        state.w76 = state.w32 & ~(state.w16);
        state.w79 = state.w32 & ~(state.w76);
        state.w110 = state.w0 | state.w32;
        state.w150 = state.w32 & state.w16;
        state.w139 = state.w150 & state.w0;
        state.w113 = state.w16 | state.w32;
        state.w120 = state.w16 & ~(state.w32);
        state.w89 = state.w120 | state.w32;
        state.w164 = state.w16 ^ state.w32;
        state.w157 = state.w0 | state.w164;
        state.w103 = state.w39 | state.w103;
        state.w13 = state.w103 ^ state.w13;
        state.w142 = state.w13 ^ state.w142;
        state.w142 = state.w7 & state.w142;
        state.w142 = state.w160 ^ state.w142;
        state.w50 = state.w142 ^ state.w50;
        // w142 now marks the positions where both the updated w15 and w61 are set. It is combined
        // into w111 here and reused after being masked by ~w39.
        state.w142 = state.w15 & state.w61;
        state.w111 = state.w142 ^ state.w111;
        state.w111 = state.w31 | state.w111;
        state.w111 = state.w128 ^ state.w111;
        state.w94 = state.w111 ^ state.w94;
        state.w94 = state.w94 & state.w7;
        state.w94 = state.w71 ^ state.w94;
        // w28 is updated here. The lines that follow form its terms with w6 and w36. w94 first
        // holds w28 | w6 and is then cut down to the positions where w36 is 1 and that OR is 0.
        state.w28 = state.w94 ^ state.w28;
        state.w94 = state.w28 | state.w6;
        state.w94 = state.w36 & ~(state.w94);
        state.w71 = state.w28 | state.w36;
        state.w111 = state.w28 | state.w6;
        state.w128 = state.w6 & ~(state.w28);
        // w160 and w128 both get (w6 & ~w28) & ~w36, and w13 gets the unmasked w6 & ~w28. Each of
        // the three copies is extended along a different path.
        state.w160 = state.w128 & ~(state.w36);
        state.w128 = state.w128 & ~(state.w36);
        state.w13 = state.w6 & ~(state.w28);
        state.w142 = state.w142 & ~(state.w39);
        state.w103 = state.w142 & state.w31;
        state.w103 = state.w136 ^ state.w103;
        state.w68 = state.w103 ^ state.w68;
        state.w68 = state.w7 & ~(state.w68);
        state.w142 = state.w31 & ~(state.w142);
        state.w142 = state.w151 ^ state.w142;
        state.w159 = state.w142 ^ state.w159;
        state.w68 = state.w159 ^ state.w68;
        state.w54 = state.w68 ^ state.w54;
        state.w68 = state.w54 & ~(state.w0);
        // w115 and w107 are combined and folded into w19. The block that follows masks with w19,
        // w11 and w57.
        state.w115 = state.w48 & ~(state.w115);
        state.w115 = state.w95 ^ state.w115;
        state.w107 = state.w115 ^ state.w107;
        state.w19 = state.w107 ^ state.w19;
        state.w107 = state.w3 & ~(state.w19);
        state.w107 = state.w134 ^ state.w107;
        state.w107 = state.w107 & ~(state.w11);
        state.w162 = state.w19 | state.w162;
        state.w162 = state.w91 ^ state.w162;
        state.w162 = state.w162 ^ state.w11;
        state.w115 = state.w92 & ~(state.w19);
        state.w115 = state.w116 ^ state.w115;
        state.w95 = state.w19 | state.w91;
        state.w95 = state.w3 ^ state.w95;
        state.w108 = state.w95 ^ state.w108;
        state.w95 = state.w35 & ~(state.w19);
        state.w95 = state.w92 ^ state.w95;
        state.w95 = state.w95 & state.w11;
        state.w159 = state.w19 | state.w35;
        state.w159 = state.w91 ^ state.w159;
        state.w159 = state.w11 | state.w159;
        state.w142 = state.w19 | state.w35;
        state.w151 = state.w116 ^ state.w19;
        state.w151 = state.w11 & ~(state.w151);
        state.w151 = state.w142 ^ state.w151;
        state.w151 = state.w57 | state.w151;
        state.w142 = state.w3 & ~(state.w19);
        state.w142 = state.w11 | state.w142;
        // With the next line, w103 = w134 & w19, using x ^ (x & ~y) = x & y. That one term feeds
        // w126, w107, w95 and w161.
        state.w103 = state.w134 & ~(state.w19);
        state.w103 = state.w134 ^ state.w103;
        state.w126 = state.w103 ^ state.w126;
        state.w126 = state.w57 | state.w126;
        state.w107 = state.w103 ^ state.w107;
        state.w107 = state.w57 | state.w107;
        state.w95 = state.w103 ^ state.w95;
        state.w95 = state.w95 & ~(state.w57);
        state.w95 = state.w19 ^ state.w95;
        state.w95 = state.w27 & ~(state.w95);
        state.w161 = state.w103 ^ state.w161;
        state.w103 = state.w11 | state.w19;
        state.w151 = state.w103 ^ state.w151;
        state.w151 = state.w27 & ~(state.w151);
        state.w103 = state.w116 & ~(state.w19);
        state.w103 = state.w35 ^ state.w103;
        state.w103 = state.w103 & state.w11;
        state.w103 = state.w35 ^ state.w103;
        state.w103 = state.w57 | state.w103;
        state.w136 = state.w19 | state.w91;
        // w134 is overwritten only after every earlier read of it in this block, and w116 and w91
        // are handled the same way further down. Moving these updates upward would change the
        // terms that read the old values.
        state.w134 = state.w134 & ~(state.w19);
        state.w134 = state.w92 ^ state.w134;
        state.w75 = state.w134 ^ state.w75;
        state.w75 = state.w75 & ~(state.w57);
        state.w75 = state.w162 ^ state.w75;
        state.w162 = state.w125 & ~(state.w19);
        state.w162 = state.w3 ^ state.w162;
        state.w162 = state.w162 & state.w11;
        state.w162 = state.w136 ^ state.w162;
        state.w126 = state.w162 ^ state.w126;
        state.w116 = state.w116 & ~(state.w19);
        state.w116 = state.w91 ^ state.w116;
        state.w91 = state.w11 & ~(state.w116);
        state.w91 = state.w115 ^ state.w91;
        state.w103 = state.w91 ^ state.w103;
        state.w151 = state.w103 ^ state.w151;
        // Folds into w42, w38 and w24 finish the w19 block. The new w24 drives the block that
        // follows, along with w2, w135, w149, w32 and w0.
        state.w42 = state.w151 ^ state.w42;
        state.w142 = state.w116 ^ state.w142;
        state.w107 = state.w142 ^ state.w107;
        state.w95 = state.w107 ^ state.w95;
        state.w38 = state.w95 ^ state.w38;
        state.w163 = state.w19 | state.w163;
        state.w163 = state.w125 ^ state.w163;
        state.w159 = state.w163 ^ state.w159;
        state.w159 = state.w159 & ~(state.w57);
        state.w159 = state.w161 ^ state.w159;
        state.w159 = state.w27 & ~(state.w159);
        state.w159 = state.w126 ^ state.w159;
        state.w24 = state.w159 ^ state.w24;
        // w159 = w2 | w24 and w93 = w135 | w2, so after the next line w93 holds their XOR. That is
        // (w2 | w24) ^ (w2 | w135).
        state.w159 = state.w2 | state.w24;
        state.w93 = state.w159 ^ state.w93;
        state.w158 = state.w93 ^ state.w158;
        state.w158 = state.w32 & ~(state.w158);
        state.w159 = state.w135 | state.w159;
        state.w159 = state.w149 | state.w159;
        state.w89 = state.w24 & state.w89;
        state.w89 = state.w32 ^ state.w89;
        state.w126 = state.w135 | state.w24;
        state.w161 = state.w24 & state.w120;
        state.w125 = state.w2 ^ state.w24;
        state.w95 = state.w149 | state.w125;
        state.w107 = state.w125 & ~(state.w135);
        state.w107 = state.w2 ^ state.w107;
        state.w142 = state.w125 ^ state.w135;
        state.w116 = state.w125 & ~(state.w135);
        state.w151 = state.w24 & state.w32;
        state.w151 = state.w0 | state.w151;
        state.w151 = state.w89 ^ state.w151;
        // w89 is reused as w2 & ~w24, and its later copies are masked by ~w135 and ~w149. Here w91
        // = w89 | w24 equals w2 | w24.
        state.w89 = state.w2 & ~(state.w24);
        state.w103 = state.w89 & ~(state.w135);
        state.w103 = state.w103 & ~(state.w149);
        state.w159 = state.w89 ^ state.w159;
        state.w159 = state.w32 & ~(state.w159);
        state.w91 = state.w89 | state.w24;
        state.w115 = state.w91 ^ state.w135;
        state.w103 = state.w115 ^ state.w103;
        state.w89 = state.w89 & ~(state.w149);
        state.w89 = state.w93 ^ state.w89;
        state.w89 = state.w32 & state.w89;
        state.w89 = state.w103 ^ state.w89;
        state.w103 = state.w24 & state.w2;
        state.w93 = state.w103 & ~(state.w149);
        state.w93 = state.w107 ^ state.w93;
        state.w93 = state.w32 & ~(state.w93);
        // With the next line this gives w115 = w103 & w135, where w103 = w24 & w2 from just above.
        state.w115 = state.w103 & ~(state.w135);
        state.w115 = state.w103 ^ state.w115;
        state.w95 = state.w115 ^ state.w95;
        state.w95 = state.w32 & ~(state.w95);
        state.w115 = state.w115 & ~(state.w149);
        state.w115 = state.w126 ^ state.w115;
        state.w93 = state.w115 ^ state.w93;
        state.w103 = state.w149 | state.w103;
        state.w103 = state.w142 ^ state.w103;
        state.w159 = state.w103 ^ state.w159;
        // w164 still holds w16 ^ w32 from the w32 terms, so w103 becomes w16 ^ w32 ^ w24.
        state.w103 = state.w164 ^ state.w24;
        state.w142 = state.w24 & ~(state.w120);
        state.w142 = state.w150 ^ state.w142;
        state.w115 = state.w24 & state.w150;
        state.w157 = state.w115 ^ state.w157;
        state.w115 = state.w24 & ~(state.w135);
        state.w140 = state.w24 ^ state.w140;
        state.w126 = state.w149 & ~(state.w140);
        state.w126 = state.w107 ^ state.w126;
        state.w95 = state.w126 ^ state.w95;
        state.w126 = state.w24 & ~(state.w164);
        state.w126 = state.w164 ^ state.w126;
        state.w113 = state.w24 & ~(state.w113);
        state.w113 = state.w120 ^ state.w113;
        // w107 = w24 & ~w2, so the next line leaves w162 = w24 & w2. For w24 = 1100 and w2 = 1010:
        // w107 = 0100 and w162 = 1000.
        state.w107 = state.w24 & ~(state.w2);
        state.w162 = state.w24 & ~(state.w107);
        state.w136 = state.w135 | state.w162;
        state.w136 = state.w125 ^ state.w136;
        state.w136 = state.w136 & ~(state.w149);
        state.w136 = state.w140 ^ state.w136;
        state.w158 = state.w136 ^ state.w158;
        state.w116 = state.w162 ^ state.w116;
        state.w115 = state.w162 ^ state.w115;
        // With the next line, w162 = w107 & w135. The two lines after that build w140 = (w135 |
        // w107) ^ w107, which equals w135 & ~w107.
        state.w162 = state.w107 & ~(state.w135);
        state.w162 = state.w107 ^ state.w162;
        state.w136 = state.w32 & ~(state.w162);
        state.w140 = state.w135 | state.w107;
        state.w140 = state.w107 ^ state.w140;
        state.w140 = state.w149 & ~(state.w140);
        state.w140 = state.w125 ^ state.w140;
        state.w136 = state.w140 ^ state.w136;
        state.w140 = state.w149 | state.w107;
        state.w140 = state.w115 ^ state.w140;
        state.w140 = state.w32 & state.w140;
        state.w140 = state.w162 ^ state.w140;
        state.w107 = state.w135 | state.w107;
        state.w107 = state.w91 ^ state.w107;
        state.w107 = state.w149 | state.w107;
        state.w107 = state.w116 ^ state.w107;
        state.w107 = state.w107 ^ state.w32;
        // w76 is still w32 & ~w16 and w79 is still w32 & w16. The lines that follow combine them
        // with w24 and w0 into terms that the w8 mask consumes later.
        state.w116 = state.w24 & ~(state.w76);
        state.w116 = state.w79 ^ state.w116;
        state.w91 = state.w0 | state.w116;
        state.w91 = state.w113 ^ state.w91;
        state.w116 = state.w0 | state.w116;
        state.w116 = state.w76 ^ state.w116;
        state.w113 = state.w24 & ~(state.w32);
        state.w113 = state.w120 ^ state.w113;
        state.w113 = state.w0 | state.w113;
        state.w113 = state.w142 ^ state.w113;
        state.w79 = state.w24 & ~(state.w79);
        state.w79 = state.w164 ^ state.w79;
        state.w79 = state.w0 | state.w79;
        state.w79 = state.w161 ^ state.w79;
        // With the next line, w161 = w32 | w24, because w24 & ~w32 shares no bits with w32. It is
        // reused in two different ways below.
        state.w161 = state.w24 & ~(state.w32);
        state.w161 = state.w32 ^ state.w161;
        state.w164 = state.w161 & ~(state.w0);
        state.w164 = state.w24 ^ state.w164;
        state.w161 = state.w0 | state.w161;
        state.w76 = state.w24 & state.w76;
        state.w76 = state.w32 ^ state.w76;
        state.w161 = state.w76 ^ state.w161;
        state.w142 = state.w0 | state.w76;
        state.w142 = state.w103 ^ state.w142;
        state.w120 = state.w24 & ~(state.w32);
        state.w120 = state.w0 | state.w120;
        state.w120 = state.w126 ^ state.w120;
        // w150 still equals w32 & w16. It is narrowed by w24, XORed with w16, masked by w0 and
        // XORed with w103.
        state.w150 = state.w24 & state.w150;
        state.w150 = state.w16 ^ state.w150;
        state.w150 = state.w0 & state.w150;
        state.w150 = state.w103 ^ state.w150;
        // The w87 chain reaches w108 (folded earlier with w95), w27 and w75 and is folded into
        // w44. w44 then forms terms with w6, w28 and w36.
        state.w87 = state.w163 ^ state.w87;
        state.w87 = state.w57 | state.w87;
        state.w87 = state.w108 ^ state.w87;
        state.w87 = state.w87 & state.w27;
        state.w87 = state.w75 ^ state.w87;
        state.w44 = state.w87 ^ state.w44;
        state.w87 = state.w44 & ~(state.w6);
        state.w75 = state.w6 & ~(state.w44);
        // With the next line, w108 = w75 & w28, where w75 = w6 & ~w44. It is then cleared wherever
        // w36 is 1.
        state.w108 = state.w75 & ~(state.w28);
        state.w108 = state.w75 ^ state.w108;
        state.w108 = state.w108 & ~(state.w36);
        state.w75 = state.w75 & ~(state.w28);
        state.w75 = state.w87 ^ state.w75;
        // w163 and w75 both get (w6 & ~w44 & ~w28 ^ w87) & ~w36. w163 is next extended by XOR with
        // a later w87 term, and w75 by XOR with w111.
        state.w163 = state.w75 & ~(state.w36);
        state.w75 = state.w75 & ~(state.w36);
        state.w103 = state.w44 ^ state.w6;
        state.w126 = state.w103 & ~(state.w28);
        // w162 = w44 & w6, so w115 = w6 & ~w162 is w6 & ~w44.
        state.w162 = state.w44 & state.w6;
        state.w115 = state.w6 & ~(state.w162);
        state.w71 = state.w115 ^ state.w71;
        state.w125 = state.w28 | state.w115;
        state.w125 = state.w87 ^ state.w125;
        state.w125 = state.w125 ^ state.w36;
        state.w111 = state.w115 ^ state.w111;
        state.w134 = state.w111 & ~(state.w36);
        state.w75 = state.w111 ^ state.w75;
        state.w13 = state.w162 ^ state.w13;
        state.w160 = state.w13 ^ state.w160;
        state.w92 = state.w162 & ~(state.w28);
        state.w92 = state.w92 & ~(state.w36);
        state.w92 = state.w115 ^ state.w92;
        state.w115 = state.w28 | state.w162;
        state.w67 = state.w6 | state.w44;
        state.w114 = state.w67 & ~(state.w28);
        // With the next line, w123 = w28 & ~w67, where w67 = w6 | w44. It then has w36 XORed in.
        state.w123 = state.w28 | state.w67;
        state.w123 = state.w67 ^ state.w123;
        state.w123 = state.w123 ^ state.w36;
        state.w59 = state.w28 | state.w67;
        state.w59 = state.w87 ^ state.w59;
        state.w72 = state.w59 ^ state.w72;
        state.w59 = state.w67 & ~(state.w28);
        state.w59 = state.w162 ^ state.w59;
        state.w59 = state.w59 & ~(state.w36);
        state.w87 = state.w67 & ~(state.w6);
        state.w163 = state.w87 ^ state.w163;
        state.w126 = state.w87 ^ state.w126;
        state.w128 = state.w126 ^ state.w128;
        state.w126 = state.w36 & ~(state.w126);
        state.w126 = state.w111 ^ state.w126;
        state.w111 = state.w28 | state.w87;
        state.w111 = state.w162 ^ state.w111;
        state.w134 = state.w111 ^ state.w134;
        state.w114 = state.w87 ^ state.w114;
        state.w114 = state.w36 | state.w114;
        state.w114 = state.w13 ^ state.w114;
        state.w67 = state.w28 | state.w67;
        state.w67 = state.w103 ^ state.w67;
        state.w59 = state.w67 ^ state.w59;
        // w48 is masked by w78 and combined with w69. Through w86 the result is folded into w1,
        // which keys the block that follows together with w17, w25, w33, w9 and w63.
        state.w48 = state.w78 & state.w48;
        state.w48 = state.w69 ^ state.w48;
        state.w86 = state.w48 | state.w86;
        state.w86 = state.w131 ^ state.w86;
        state.w1 = state.w86 ^ state.w1;
        state.w86 = state.w17 & state.w1;
        state.w131 = state.w17 & ~(state.w86);
        state.w131 = state.w25 | state.w131;
        state.w131 = state.w33 & state.w131;
        state.w73 = state.w86 ^ state.w73;
        state.w73 = state.w33 & ~(state.w73);
        state.w133 = state.w73 ^ state.w133;
        state.w133 = state.w63 | state.w133;
        // With the next line, w73 = w86 & w25, where w86 = w17 & w1.
        state.w73 = state.w86 & ~(state.w25);
        state.w73 = state.w86 ^ state.w73;
        state.w86 = state.w33 & state.w73;
        state.w73 = state.w33 & ~(state.w73);
        state.w48 = state.w1 ^ state.w17;
        // w69 and w78 both take w25 | w48, with w48 = w1 ^ w17. XOR with w48 then reduces w78 to
        // w25 & ~w48, while w69 keeps the OR for the w80 chain.
        state.w69 = state.w25 | state.w48;
        state.w78 = state.w25 | state.w48;
        state.w78 = state.w48 ^ state.w78;
        state.w78 = state.w33 & ~(state.w78);
        // With the next line, w67 = w48 & w25 by the x ^ (x & ~y) = x & y rule.
        state.w67 = state.w48 & ~(state.w25);
        state.w67 = state.w48 ^ state.w67;
        state.w86 = state.w67 ^ state.w86;
        state.w131 = state.w67 ^ state.w131;
        state.w85 = state.w48 ^ state.w85;
        state.w78 = state.w85 ^ state.w78;
        state.w78 = state.w9 | state.w78;
        state.w78 = state.w131 ^ state.w78;
        state.w78 = state.w63 | state.w78;
        state.w131 = state.w33 & state.w85;
        state.w85 = state.w85 & ~(state.w33);
        state.w48 = state.w25 | state.w48;
        state.w48 = state.w1 ^ state.w48;
        state.w67 = state.w1 & ~(state.w17);
        state.w67 = state.w67 ^ state.w25;
        state.w85 = state.w67 ^ state.w85;
        state.w103 = state.w25 | state.w1;
        state.w103 = state.w33 & ~(state.w103);
        state.w103 = state.w48 ^ state.w103;
        state.w103 = state.w103 & ~(state.w9);
        state.w48 = state.w1 | state.w17;
        state.w13 = state.w33 & state.w48;
        state.w13 = state.w67 ^ state.w13;
        state.w103 = state.w13 ^ state.w103;
        // (w1 | w17) & ~w17 equals w1 & ~w17. For w1 = 1100 and w17 = 1010 that gives 0100.
        state.w48 = state.w48 & ~(state.w17);
        state.w131 = state.w48 ^ state.w131;
        state.w131 = state.w9 | state.w131;
        state.w131 = state.w86 ^ state.w131;
        state.w131 = state.w63 & state.w131;
        state.w65 = state.w1 | state.w65;
        state.w65 = state.w97 ^ state.w65;
        // w60 is updated here and masks the w44 and w28 terms prepared just above. Those terms are
        // then folded into w3, w23 and w5.
        state.w60 = state.w65 ^ state.w60;
        state.w65 = state.w38 | state.w60;
        state.w128 = state.w60 & ~(state.w128);
        state.w128 = state.w75 ^ state.w128;
        state.w71 = state.w60 & state.w71;
        state.w71 = state.w108 ^ state.w71;
        state.w71 = state.w71 | state.w52;
        state.w108 = state.w60 & ~(state.w22);
        state.w75 = state.w22 | state.w108;
        state.w94 = state.w60 & ~(state.w94);
        state.w94 = state.w134 ^ state.w94;
        state.w115 = state.w60 & ~(state.w115);
        state.w115 = state.w163 ^ state.w115;
        state.w115 = state.w52 | state.w115;
        state.w163 = state.w22 | state.w60;
        state.w92 = state.w60 & state.w92;
        state.w92 = state.w125 ^ state.w92;
        state.w71 = state.w92 ^ state.w71;
        state.w3 = state.w71 ^ state.w3;
        state.w59 = state.w60 & ~(state.w59);
        state.w59 = state.w126 ^ state.w59;
        state.w115 = state.w59 ^ state.w115;
        state.w115 = state.w115 ^ state.w17;
        // w59, w126, w71 and w92 are terms of w60 and w22 (w22 as updated in the third stage), and
        // they feed the w38 and w22 masks.
        state.w59 = state.w60 & state.w22;
        state.w126 = state.w22 & ~(state.w60);
        state.w71 = state.w38 & ~(state.w126);
        state.w92 = state.w22 & ~(state.w126);
        state.w72 = state.w60 & state.w72;
        state.w72 = state.w123 ^ state.w72;
        state.w72 = state.w52 | state.w72;
        state.w72 = state.w94 ^ state.w72;
        state.w23 = state.w72 ^ state.w23;
        state.w160 = state.w60 & state.w160;
        state.w160 = state.w114 ^ state.w160;
        state.w160 = state.w160 & ~(state.w52);
        state.w160 = state.w128 ^ state.w160;
        state.w5 = state.w160 ^ state.w5;
        state.w160 = state.w60 ^ state.w22;
        state.w127 = state.w1 | state.w127;
        state.w127 = state.w80 ^ state.w127;
        state.w10 = state.w127 ^ state.w10;
        state.w127 = state.w1 & ~(state.w25);
        state.w127 = state.w17 ^ state.w127;
        state.w73 = state.w127 ^ state.w73;
        // (w25 | w1) ^ w1 equals w25 & ~w1. That is inverted under w33 and combined with w69.
        state.w127 = state.w25 | state.w1;
        state.w127 = state.w1 ^ state.w127;
        state.w80 = state.w33 & ~(state.w127);
        state.w80 = state.w69 ^ state.w80;
        state.w80 = state.w9 | state.w80;
        state.w137 = state.w1 | state.w137;
        state.w137 = state.w152 ^ state.w137;
        // w8 is updated here and masks seven terms prepared in the w24 and w32 block (w151, w157,
        // w76, w120, w161, w164 and w110). That is why the earlier block has to run first.
        state.w8 = state.w137 ^ state.w8;
        state.w151 = state.w8 & state.w151;
        state.w151 = state.w116 ^ state.w151;
        state.w151 = state.w62 & state.w151;
        state.w157 = state.w8 & state.w157;
        state.w157 = state.w79 ^ state.w157;
        state.w157 = state.w157 | state.w62;
        state.w76 = state.w8 & state.w76;
        state.w76 = state.w139 ^ state.w76;
        state.w76 = state.w62 | state.w76;
        state.w120 = state.w8 & state.w120;
        state.w120 = state.w91 ^ state.w120;
        state.w120 = state.w120 & ~(state.w62);
        state.w161 = state.w8 & state.w161;
        state.w161 = state.w113 ^ state.w161;
        state.w76 = state.w161 ^ state.w76;
        state.w41 = state.w76 ^ state.w41;
        state.w164 = state.w8 & ~(state.w164);
        state.w164 = state.w142 ^ state.w164;
        state.w157 = state.w164 ^ state.w157;
        // w27 is updated here. The lines that follow build its terms with w5: w157 = w5 & w27 by
        // the x ^ (x & ~y) rule, w142 = the OR, w76 = the XOR, and w161 = w5 & ~w27.
        state.w27 = state.w157 ^ state.w27;
        state.w157 = state.w5 & ~(state.w27);
        state.w157 = state.w5 ^ state.w157;
        state.w142 = state.w27 | state.w5;
        state.w76 = state.w5 ^ state.w27;
        state.w161 = state.w5 & ~(state.w27);
        state.w151 = state.w164 ^ state.w151;
        state.w31 = state.w151 ^ state.w31;
        state.w110 = state.w8 & state.w110;
        state.w110 = state.w150 ^ state.w110;
        state.w120 = state.w110 ^ state.w120;
        state.w84 = state.w120 ^ state.w84;
        state.w120 = state.w5 | state.w84;
        state.w110 = state.w5 & ~(state.w84);
        state.w64 = state.w64 & ~(state.w1);
        state.w64 = state.w145 ^ state.w64;
        // w58 is updated here and combined with w34 and w42. w164 = w58 | (w34 & ~w58) equals w34
        // | w58, the same value that w113 gets next.
        state.w58 = state.w64 ^ state.w58;
        state.w64 = state.w42 & state.w58;
        state.w145 = state.w34 ^ state.w58;
        state.w150 = state.w42 & state.w145;
        state.w151 = state.w34 & ~(state.w58);
        state.w164 = state.w58 | state.w151;
        state.w113 = state.w34 | state.w58;
        // w91 = w58 & ~w34, so w139 = w58 & ~w91 equals w58 & w34. For w58 = 1100 and w34 = 1010:
        // w91 = 0100 and w139 = 1000.
        state.w91 = state.w58 & ~(state.w34);
        state.w139 = state.w58 & ~(state.w91);
        state.w79 = state.w50 & ~(state.w91);
        state.w116 = state.w1 & ~(state.w25);
        state.w137 = state.w116 & ~(state.w33);
        state.w137 = state.w9 | state.w137;
        state.w137 = state.w85 ^ state.w137;
        state.w133 = state.w137 ^ state.w133;
        // w40 is updated here and masks w140, w89, w95 and w93 from the w24 block. Those masked
        // terms are then folded into w15, w37 and w19.
        state.w40 = state.w133 ^ state.w40;
        state.w140 = state.w40 & ~(state.w140);
        state.w140 = state.w136 ^ state.w140;
        state.w15 = state.w140 ^ state.w15;
        state.w140 = state.w15 & ~(state.w23);
        state.w136 = state.w31 | state.w15;
        state.w133 = state.w15 & state.w23;
        state.w89 = state.w40 & ~(state.w89);
        state.w89 = state.w158 ^ state.w89;
        state.w89 = state.w89 ^ state.w1;
        state.w158 = state.w89 & state.w115;
        state.w95 = state.w40 & ~(state.w95);
        state.w95 = state.w107 ^ state.w95;
        state.w37 = state.w95 ^ state.w37;
        state.w95 = state.w37 & ~(state.w5);
        state.w107 = state.w5 | state.w37;
        state.w93 = state.w40 & state.w93;
        state.w93 = state.w159 ^ state.w93;
        state.w19 = state.w93 ^ state.w19;
        state.w93 = state.w19 & ~(state.w27);
        state.w159 = state.w27 | state.w19;
        state.w116 = state.w33 & state.w116;
        state.w116 = state.w127 ^ state.w116;
        state.w116 = state.w9 | state.w116;
        state.w116 = state.w73 ^ state.w116;
        state.w131 = state.w116 ^ state.w131;
        // w26 is updated here, and the long block that follows uses it together with w58, w34,
        // w42, w50, w135, w2 and w105.
        state.w26 = state.w131 ^ state.w26;
        state.w131 = state.w26 & ~(state.w113);
        state.w131 = state.w42 & state.w131;
        state.w73 = state.w26 & ~(state.w58);
        state.w73 = state.w42 | state.w73;
        state.w113 = state.w113 ^ state.w26;
        state.w131 = state.w113 ^ state.w131;
        state.w127 = state.w26 & state.w34;
        state.w127 = state.w58 ^ state.w127;
        state.w127 = state.w42 & state.w127;
        state.w137 = state.w26 & ~(state.w91);
        state.w137 = state.w151 ^ state.w137;
        state.w85 = state.w42 & state.w137;
        state.w85 = state.w139 ^ state.w85;
        state.w152 = state.w26 & state.w164;
        state.w152 = state.w34 ^ state.w152;
        state.w64 = state.w152 ^ state.w64;
        state.w64 = state.w50 & state.w64;
        // w152 starts as w135 | w26. w69 and the next w152 both take w2 | w152, and then w152
        // alone is XORed with w26.
        state.w152 = state.w135 | state.w26;
        state.w69 = state.w2 | state.w152;
        state.w152 = state.w2 | state.w152;
        state.w152 = state.w26 ^ state.w152;
        state.w128 = state.w26 & ~(state.w34);
        state.w128 = state.w145 ^ state.w128;
        state.w114 = state.w42 & state.w128;
        state.w128 = state.w128 & ~(state.w42);
        state.w72 = state.w26 & ~(state.w139);
        state.w72 = state.w58 ^ state.w72;
        state.w94 = state.w26 & state.w135;
        state.w123 = state.w94 & ~(state.w34);
        state.w123 = state.w118 ^ state.w123;
        state.w123 = state.w123 & ~(state.w105);
        state.w125 = state.w94 & ~(state.w2);
        state.w134 = state.w94 ^ state.w2;
        state.w134 = state.w134 | state.w34;
        state.w134 = state.w94 ^ state.w134;
        state.w134 = state.w105 | state.w134;
        // With the next line, w97 = w91 | w26, because w26 & ~w91 shares no bits with w91. It is
        // then masked and extended.
        state.w97 = state.w26 & ~(state.w91);
        state.w97 = state.w91 ^ state.w97;
        state.w97 = state.w97 & ~(state.w42);
        state.w97 = state.w137 ^ state.w97;
        state.w79 = state.w97 ^ state.w79;
        state.w97 = state.w135 ^ state.w26;
        state.w69 = state.w97 ^ state.w69;
        state.w137 = state.w34 & state.w69;
        state.w137 = state.w105 | state.w137;
        state.w69 = state.w34 & ~(state.w69);
        state.w86 = state.w2 | state.w97;
        state.w48 = state.w86 | state.w34;
        state.w48 = state.w152 ^ state.w48;
        state.w134 = state.w48 ^ state.w134;
        state.w134 = state.w10 & state.w134;
        state.w86 = state.w86 & ~(state.w34);
        state.w48 = state.w26 & ~(state.w135);
        state.w96 = state.w48 ^ state.w96;
        state.w96 = state.w96 & ~(state.w105);
        state.w152 = state.w48 ^ state.w2;
        state.w48 = state.w26 & ~(state.w48);
        state.w48 = state.w2 | state.w48;
        state.w48 = state.w94 ^ state.w48;
        state.w48 = state.w34 & ~(state.w48);
        state.w48 = state.w97 ^ state.w48;
        // With the next line, w13 = w91 & ~w26, using x ^ (x & y) = x & ~y.
        state.w13 = state.w26 & state.w91;
        state.w13 = state.w91 ^ state.w13;
        state.w13 = state.w42 & ~(state.w13);
        state.w13 = state.w113 ^ state.w13;
        state.w64 = state.w13 ^ state.w64;
        state.w13 = state.w26 & ~(state.w34);
        state.w13 = state.w58 ^ state.w13;
        state.w128 = state.w13 ^ state.w128;
        state.w128 = state.w50 & ~(state.w128);
        state.w113 = state.w42 & ~(state.w13);
        state.w113 = state.w72 ^ state.w113;
        state.w113 = state.w50 & state.w113;
        // With the next line, w72 = w145 | w26, by the same disjoint-XOR-as-OR rule.
        state.w72 = state.w26 & ~(state.w145);
        state.w72 = state.w145 ^ state.w72;
        state.w150 = state.w72 ^ state.w150;
        state.w150 = state.w50 & ~(state.w150);
        state.w150 = state.w85 ^ state.w150;
        state.w150 = state.w4 | state.w150;
        state.w72 = state.w42 & ~(state.w72);
        state.w85 = state.w26 & ~(state.w151);
        state.w85 = state.w145 ^ state.w85;
        state.w85 = state.w42 | state.w85;
        state.w85 = state.w13 ^ state.w85;
        state.w113 = state.w85 ^ state.w113;
        state.w150 = state.w113 ^ state.w150;
        // This is the second fold into w7. The w136 term on the next line reads this new value,
        // while every earlier use of w7 saw the value from the second stage.
        state.w7 = state.w150 ^ state.w7;
        state.w136 = state.w7 & state.w136;
        state.w150 = state.w26 & ~(state.w34);
        state.w150 = state.w139 ^ state.w150;
        state.w139 = state.w42 & ~(state.w150);
        state.w139 = state.w150 ^ state.w139;
        state.w150 = state.w26 & state.w58;
        state.w150 = state.w145 ^ state.w150;
        state.w145 = state.w42 & state.w150;
        state.w145 = state.w34 ^ state.w145;
        state.w145 = state.w50 & state.w145;
        state.w145 = state.w127 ^ state.w145;
        state.w145 = state.w4 | state.w145;
        state.w73 = state.w150 ^ state.w73;
        state.w128 = state.w73 ^ state.w128;
        state.w145 = state.w128 ^ state.w145;
        // w21 is updated here. w145 = w37 & ~w21, so the next line gives w128 = w37 & w21.
        state.w21 = state.w145 ^ state.w21;
        state.w145 = state.w37 & ~(state.w21);
        state.w128 = state.w37 & ~(state.w145);
        state.w107 = state.w145 ^ state.w107;
        state.w107 = state.w107 & ~(state.w84);
        state.w107 = state.w21 ^ state.w107;
        state.w73 = state.w5 | state.w145;
        state.w73 = state.w37 ^ state.w73;
        state.w73 = state.w84 | state.w73;
        state.w150 = state.w5 | state.w145;
        state.w127 = state.w145 & ~(state.w5);
        state.w113 = state.w21 & ~(state.w37);
        state.w85 = state.w5 | state.w113;
        state.w13 = state.w5 | state.w113;
        state.w13 = state.w128 ^ state.w13;
        state.w128 = state.w37 | state.w113;
        state.w85 = state.w128 ^ state.w85;
        state.w85 = state.w84 | state.w85;
        state.w128 = state.w128 & ~(state.w5);
        state.w128 = state.w21 ^ state.w128;
        state.w85 = state.w128 ^ state.w85;
        state.w113 = state.w113 & ~(state.w5);
        state.w113 = state.w145 ^ state.w113;
        state.w110 = state.w113 ^ state.w110;
        state.w113 = state.w37 | state.w21;
        state.w95 = state.w113 ^ state.w95;
        state.w113 = state.w84 & ~(state.w95);
        state.w113 = state.w21 ^ state.w113;
        state.w73 = state.w95 ^ state.w73;
        state.w95 = state.w21 ^ state.w5;
        state.w145 = state.w95 | state.w84;
        state.w145 = state.w127 ^ state.w145;
        state.w95 = state.w95 | state.w84;
        state.w95 = state.w13 ^ state.w95;
        state.w13 = state.w21 ^ state.w37;
        state.w150 = state.w13 ^ state.w150;
        state.w120 = state.w150 ^ state.w120;
        state.w150 = state.w26 & state.w164;
        state.w72 = state.w150 ^ state.w72;
        state.w72 = state.w50 & state.w72;
        state.w72 = state.w131 ^ state.w72;
        state.w72 = state.w72 & ~(state.w4);
        state.w72 = state.w79 ^ state.w72;
        // This is the second update of w57. w72 and w79 both receive w57 & ~w41, and w131, w150
        // and w128 all receive w57 & w41, because each copy continues along its own path.
        state.w57 = state.w72 ^ state.w57;
        state.w72 = state.w57 & ~(state.w41);
        state.w79 = state.w57 & ~(state.w41);
        state.w131 = state.w57 & state.w41;
        state.w150 = state.w57 & state.w41;
        state.w13 = state.w57 & state.w3;
        state.w127 = state.w41 ^ state.w57;
        state.w127 = state.w3 & state.w127;
        state.w128 = state.w57 & state.w41;
        // w164 still holds w58 | w34 from the w58 block. It feeds the chain that ends by folding
        // into w47.
        state.w164 = state.w26 & state.w164;
        state.w164 = state.w151 ^ state.w164;
        state.w114 = state.w164 ^ state.w114;
        state.w114 = state.w50 & ~(state.w114);
        state.w114 = state.w139 ^ state.w114;
        state.w114 = state.w114 & ~(state.w4);
        state.w114 = state.w64 ^ state.w114;
        state.w47 = state.w114 ^ state.w47;
        // w114 = w135 & ~w26, so the next line gives w64 = w135 | w26.
        state.w114 = state.w135 & ~(state.w26);
        state.w64 = state.w114 | state.w26;
        state.w139 = state.w64 & ~(state.w2);
        state.w139 = state.w135 ^ state.w139;
        state.w86 = state.w139 ^ state.w86;
        state.w137 = state.w86 ^ state.w137;
        state.w134 = state.w137 ^ state.w134;
        state.w134 = state.w134 ^ state.w25;
        // w137 and w164 both take w115 | w134, and w86 and w151 both take w134 & ~w115. w134 has
        // just received an XOR with w25.
        state.w137 = state.w115 | state.w134;
        state.w86 = state.w134 & ~(state.w115);
        state.w164 = state.w115 | state.w134;
        state.w151 = state.w134 & ~(state.w115);
        state.w69 = state.w139 ^ state.w69;
        state.w64 = state.w64 & ~(state.w2);
        state.w64 = state.w64 & ~(state.w34);
        state.w64 = state.w125 ^ state.w64;
        state.w64 = state.w10 & ~(state.w64);
        state.w141 = state.w114 ^ state.w141;
        state.w141 = state.w141 | state.w34;
        state.w141 = state.w2 ^ state.w141;
        state.w141 = state.w105 | state.w141;
        state.w125 = state.w2 | state.w114;
        state.w125 = state.w135 ^ state.w125;
        state.w91 = state.w34 & state.w125;
        state.w91 = state.w152 ^ state.w91;
        state.w91 = state.w91 & ~(state.w105);
        state.w91 = state.w48 ^ state.w91;
        state.w125 = state.w125 & ~(state.w34);
        state.w125 = state.w97 ^ state.w125;
        state.w141 = state.w125 ^ state.w141;
        // With the next line, w125 = w114 & w2. It is masked by w34 and combined with w118.
        state.w125 = state.w114 & ~(state.w2);
        state.w125 = state.w114 ^ state.w125;
        state.w125 = state.w34 & state.w125;
        state.w125 = state.w118 ^ state.w125;
        state.w123 = state.w125 ^ state.w123;
        state.w123 = state.w10 & ~(state.w123);
        state.w123 = state.w91 ^ state.w123;
        // This is the last fold, into w39. The lines after it build w39's terms with w31: w123 and
        // w125 both get w39 & ~w31, w91 the XOR, and w118 and w48 both get w39 & w31.
        state.w39 = state.w123 ^ state.w39;
        state.w123 = state.w39 & ~(state.w31);
        state.w91 = state.w31 ^ state.w39;
        state.w125 = state.w39 & ~(state.w31);
        state.w118 = state.w39 & state.w31;
        state.w48 = state.w39 & state.w31;
        // The final step leaves w67 = w97 ^ (w2 | w114) in the state, where the next caller of the
        // shared object finds it. Nothing later in this method reads it.
        state.w67 = state.w2 | state.w114;
        state.w67 = state.w97 ^ state.w67;
    }
}
