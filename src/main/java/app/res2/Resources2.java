/*
 * Declares fixed int identifiers in public holder classes, one per kind, so other code can name
 * each value through a class and field instead of repeating the literal. Each holder except
 * Styleable is a flat list of ascending or near-ascending int constants. Styleable pairs int
 * arrays with plain index constants: most array entries repeat values declared in Attr, and the
 * index constants that follow each array give the positions of those entries. A caller reads an
 * entry as array[index], for example Styleable.a[Styleable.b], which yields Attr.X. No method,
 * mutable field or call order is involved.
 */
package app.res2;

/**
 * Outer holder that only groups the nested classes. Its private constructor and the absence of
 * instance members mean it is used purely through static access, such as Resources2.Attr.a.
 */
public final class Resources2 {
  /**
   * Private, so no code outside Resources2 can instantiate it. Nothing in this file calls it
   * either.
   */
  private Resources2() {
  }

  /**
   * Twelve values from 2130771968 to 2130771979, each one greater than the last. These are the
   * smallest identifiers declared in any holder before Styleable.
   */
  public static final class Bool {
    /**
     * Every nested holder repeats this private no-argument constructor, so none of them can be
     * instantiated from outside Resources2.
     */
    private Bool() {
    }
    
    /**
     * A static final int with a literal initializer is a compile-time constant, so javac copies
     * 2130771968 into every class that reads Bool.a. Changing the value here only takes effect in
     * those classes after they are recompiled.
     */
    public static final int a = 2130771968;
    
    public static final int b = 2130771969;
    
    public static final int c = 2130771970;
    
    public static final int d = 2130771971;
    
    public static final int e = 2130771972;
    
    public static final int f = 2130771973;
    
    public static final int g = 2130771974;
    
    public static final int h = 2130771975;
    
    public static final int i = 2130771976;
    
    public static final int j = 2130771977;
    
    public static final int k = 2130771978;
    
    /**
     * Last of the run: 2130771968 + 11 = 2130771979, because a through l are twelve consecutive
     * values.
     */
    public static final int l = 2130771979;
  }
  
  /**
   * The pool most Styleable arrays draw from. Values rise from 2130968577 through 2130969323 but
   * skip many numbers, so a field's value cannot be worked out from its name's position.
   */
  public static final class Attr {
    private Attr() {
    }
    
    /**
     * Attr.a (2130968577) sits at Styleable.G0[2], the first of the Attr values in that array. The
     * index constant Styleable.J0 (2) points to it.
     */
    public static final int a = 2130968577;
    
    public static final int b = 2130968578;
    
    public static final int c = 2130968579;
    
    public static final int d = 2130968580;
    
    public static final int e = 2130968581;
    
    public static final int f = 2130968582;
    
    public static final int g = 2130968583;
    
    public static final int h = 2130968584;
    
    public static final int i = 2130968585;
    
    public static final int j = 2130968586;
    
    public static final int k = 2130968587;
    
    public static final int l = 2130968588;
    
    /**
     * Attr.n (2130968590) is the one value in the a..z run that G0 leaves out: G0[14] is Attr.m
     * (589) and G0[15] is Attr.o (591). It does appear in Styleable.t4 at index H4 (13).
     */
    public static final int m = 2130968589;
    
    public static final int n = 2130968590;
    
    public static final int o = 2130968591;
    
    public static final int p = 2130968592;
    
    public static final int q = 2130968593;
    
    public static final int r = 2130968594;
    
    public static final int s = 2130968595;
    
    public static final int t = 2130968596;
    
    public static final int u = 2130968597;
    
    public static final int v = 2130968598;
    
    public static final int w = 2130968599;
    
    public static final int x = 2130968600;
    
    public static final int y = 2130968601;
    
    public static final int z = 2130968602;
    
    public static final int A = 2130968603;
    
    public static final int B = 2130968604;
    
    public static final int C = 2130968605;
    
    public static final int D = 2130968606;
    
    public static final int E = 2130968607;
    
    public static final int F = 2130968608;
    
    public static final int G = 2130968609;
    
    /**
     * Attr.H is 2130968610, and the next field, I, is 2130968615. The four values between them are
     * not declared here.
     */
    public static final int H = 2130968610;
    
    /**
     * Attr.I through L (2130968615..618) form one consecutive run. All four appear together in
     * Styleable.G0.
     */
    public static final int I = 2130968615;
    
    public static final int J = 2130968616;
    
    public static final int K = 2130968617;
    
    public static final int L = 2130968618;
    
    /**
     * Attr.M (2130968620) is the only entry of Styleable.Y2, read through index Z2 = 0.
     */
    public static final int M = 2130968620;
    
    /**
     * Attr.N (2130968621) is the last of three entries in Styleable.a3, at index d3 = 2.
     */
    public static final int N = 2130968621;
    
    public static final int O = 2130968622;
    
    /**
     * Attr.P is 2130968632, ten above O (622). P and Q are entries 0 and 1 of Styleable.t3
     * (indices u3 and v3).
     */
    public static final int P = 2130968632;
    
    public static final int Q = 2130968633;
    
    public static final int R = 2130968634;
    
    /**
     * Attr.S through W (2130968635..639) are consecutive and fill Styleable.u0 at indices 1..5
     * (w0..A0), directly after that array's first entry.
     */
    public static final int S = 2130968635;
    
    public static final int T = 2130968636;
    
    public static final int U = 2130968637;
    
    public static final int V = 2130968638;
    
    public static final int W = 2130968639;
    
    /**
     * Attr.X (2130968640) opens both Styleable.a and Styleable.J, at indices b = 0 and K = 0.
     */
    public static final int X = 2130968640;
    
    /**
     * Attr.Y is 2130968642, skipping 641. Together with X it begins Styleable.a and Styleable.J.
     */
    public static final int Y = 2130968642;
    
    public static final int Z = 2130968643;
    
    /**
     * Attr.a0 and b0 (2130968644 and 645) are entries 1 and 2 of Styleable.V6, read through
     * indices X6 and Y6.
     */
    public static final int a0 = 2130968644;
    
    public static final int b0 = 2130968645;
    
    /**
     * Attr.c0 (2130968646) is Styleable.t3[2], index w3.
     */
    public static final int c0 = 2130968646;
    
    /**
     * Attr.d0 jumps to 2130968656, ten above c0. It appears only in Styleable.G0.
     */
    public static final int d0 = 2130968656;
    
    public static final int e0 = 2130968670;
    
    public static final int f0 = 2130968671;
    
    public static final int g0 = 2130968672;
    
    public static final int h0 = 2130968673;
    
    public static final int i0 = 2130968674;
    
    /**
     * Attr.j0 (2130968675) is Styleable.l6[2], index o6.
     */
    public static final int j0 = 2130968675;
    
    /**
     * Attr.k0 and l0 (2130968676 and 677) are Styleable.T[1] and T[2], read through indices V and
     * W.
     */
    public static final int k0 = 2130968676;
    
    public static final int l0 = 2130968677;
    
    public static final int m0 = 2130968678;
    
    public static final int n0 = 2130968679;
    
    /**
     * Attr.o0 and p0 (2130968680 and 681) are the last two entries of Styleable.e3, at indices g3
     * and h3.
     */
    public static final int o0 = 2130968680;
    
    public static final int p0 = 2130968681;
    
    public static final int q0 = 2130968691;
    
    public static final int r0 = 2130968695;
    
    /**
     * Attr.s0 (2130968713) is Styleable.k5[4], index p5, the first Attr value in that array.
     */
    public static final int s0 = 2130968713;
    
    /**
     * Attr.t0 (2130968719) is Styleable.J[2], index M.
     */
    public static final int t0 = 2130968719;
    
    /**
     * Attr.u0 and v0 (2130968720 and 722) are Styleable.l6 entries 3 and 4 (p6 and q6).
     */
    public static final int u0 = 2130968720;
    
    public static final int v0 = 2130968722;
    
    /**
     * Attr.w0 (2130968725) is Styleable.t3[3], index x3.
     */
    public static final int w0 = 2130968725;
    
    public static final int x0 = 2130968726;
    
    public static final int y0 = 2130968727;
    
    public static final int z0 = 2130968728;
    
    public static final int A0 = 2130968729;
    
    public static final int B0 = 2130968730;
    
    public static final int C0 = 2130968731;
    
    public static final int D0 = 2130968732;
    
    public static final int E0 = 2130968733;
    
    public static final int F0 = 2130968734;
    
    public static final int G0 = 2130968736;
    
    /**
     * Attr.H0 (2130968741) is Styleable.k5[5], index q5.
     */
    public static final int H0 = 2130968741;
    
    public static final int I0 = 2130968745;
    
    /**
     * Attr.J0 through O0 (2130968746..751) are six consecutive values that appear as a block
     * twice. They fill Styleable.a at indices 3..8 (e..j) and Styleable.l6 at indices 5..10
     * (r6..w6).
     */
    public static final int J0 = 2130968746;
    
    public static final int K0 = 2130968747;
    
    public static final int L0 = 2130968748;
    
    public static final int M0 = 2130968749;
    
    public static final int N0 = 2130968750;
    
    public static final int O0 = 2130968751;
    
    public static final int P0 = 2130968758;
    
    public static final int Q0 = 2130968759;
    
    /**
     * Attr.R0 (2130968769) is Styleable.a[9], index k.
     */
    public static final int R0 = 2130968769;
    
    /**
     * Attr.S0 (2130968770) is Styleable.k5[6], index r5.
     */
    public static final int S0 = 2130968770;
    
    public static final int T0 = 2130968774;
    
    public static final int U0 = 2130968775;
    
    public static final int V0 = 2130968776;
    
    /**
     * Attr.W0 (2130968777) is Styleable.a[10], index l.
     */
    public static final int W0 = 2130968777;
    
    /**
     * Attr.X0 (2130968778) appears in two arrays: Styleable.a[11] (index m) and Styleable.U3[5]
     * (index a4).
     */
    public static final int X0 = 2130968778;
    
    public static final int Y0 = 2130968779;
    
    /**
     * Attr.Z0 (2130968780) is Styleable.U3[6], index b4.
     */
    public static final int Z0 = 2130968780;
    
    public static final int a1 = 2130968781;
    
    /**
     * Attr.b1 (2130968782) is Styleable.t3[4], index y3.
     */
    public static final int b1 = 2130968782;
    
    public static final int c1 = 2130968786;
    
    public static final int d1 = 2130968787;
    
    public static final int e1 = 2130968788;
    
    public static final int f1 = 2130968791;
    
    public static final int g1 = 2130968792;
    
    public static final int h1 = 2130968793;
    
    /**
     * Attr.i1 (2130968794) is Styleable.a[12], index n.
     */
    public static final int i1 = 2130968794;
    
    /**
     * Attr.j1 (2130968800) is Styleable.Q[0], index R.
     */
    public static final int j1 = 2130968800;
    
    /**
     * Attr.k1 jumps to 2130968842, 42 above j1. It is Styleable.u0[6], index B0.
     */
    public static final int k1 = 2130968842;
    
    /**
     * Attr.l1 (2130968844) is Styleable.J3[5], index P3, the first Attr value after that array's
     * five lower entries.
     */
    public static final int l1 = 2130968844;
    
    /**
     * Attr.m1 (2130968845) appears twice: in Styleable.u0 at C0 (7) and in Styleable.X5 at j6
     * (11).
     */
    public static final int m1 = 2130968845;
    
    /**
     * Attr.n1 through s1 (2130968846..851) are six consecutive values that make up all of
     * Styleable.C3, in the same order, at indices D3..I3 (0..5).
     */
    public static final int n1 = 2130968846;
    
    public static final int o1 = 2130968847;
    
    public static final int p1 = 2130968848;
    
    public static final int q1 = 2130968849;
    
    public static final int r1 = 2130968850;
    
    public static final int s1 = 2130968851;
    
    /**
     * Attr.t1, u1 and v1 (2130968852..854) are Styleable.J3 entries 6..8 (Q3..S3).
     */
    public static final int t1 = 2130968852;
    
    public static final int u1 = 2130968853;
    
    public static final int v1 = 2130968854;
    
    /**
     * Attr.w1 (2130968862) is Styleable.t3[5], index z3.
     */
    public static final int w1 = 2130968862;
    
    /**
     * Attr.x1 (2130968864) is Styleable.k5[7], index s5.
     */
    public static final int x1 = 2130968864;
    
    /**
     * Attr.y1 (2130968866) is Styleable.a[13] (index o) and Styleable.J[3] (index N).
     */
    public static final int y1 = 2130968866;
    
    /**
     * Attr.z1, A1, B1 and C1 (2130968871, 876, 877, 879) are Styleable.a entries 14..17 (p..s). A1
     * also appears in Styleable.G0.
     */
    public static final int z1 = 2130968871;
    
    public static final int A1 = 2130968876;
    
    public static final int B1 = 2130968877;
    
    public static final int C1 = 2130968879;
    
    /**
     * Attr.D1 and E1 (2130968884 and 885) are Styleable.t4 entries 18 and 19 (M4 and N4).
     */
    public static final int D1 = 2130968884;
    
    public static final int E1 = 2130968885;
    
    /**
     * Attr.F1 (2130968886) is Styleable.k5[8], index t5.
     */
    public static final int F1 = 2130968886;
    
    public static final int G1 = 2130968887;
    
    /**
     * Attr.H1 (2130968888) is Styleable.a[18], index t.
     */
    public static final int H1 = 2130968888;
    
    /**
     * Attr.I1 (2130968889) is the second entry of Styleable.Q, index S = 1.
     */
    public static final int I1 = 2130968889;
    
    public static final int J1 = 2130968891;
    
    /**
     * Attr.K1 (2130968898) is Styleable.a[19], index u.
     */
    public static final int K1 = 2130968898;
    
    /**
     * Attr.L1 (2130968903) is Styleable.i3[0], index j3.
     */
    public static final int L1 = 2130968903;
    
    public static final int M1 = 2130968905;
    
    /**
     * Attr.N1 (2130968906) is Styleable.k5[9], index u5.
     */
    public static final int N1 = 2130968906;
    
    /**
     * Attr.O1, P1 and Q1 (2130968908..910) are Styleable.l3 entries 1..3 (n3..p3), directly after
     * that array's single lower entry.
     */
    public static final int O1 = 2130968908;
    
    public static final int P1 = 2130968909;
    
    public static final int Q1 = 2130968910;
    
    /**
     * Attr.R1 jumps to 2130968957. It is Styleable.l3[4] (q3), and S1 and T1 (970, 971) follow at
     * l3[5] and l3[6].
     */
    public static final int R1 = 2130968957;
    
    public static final int S1 = 2130968970;
    
    public static final int T1 = 2130968971;
    
    /**
     * Attr.U1 (2130968987) is Styleable.u0[9], index E0.
     */
    public static final int U1 = 2130968987;
    
    public static final int V1 = 2130968990;
    
    public static final int W1 = 2130968991;
    
    /**
     * Attr.X1 and Y1 (2130968992 and 993) are Styleable.T entries 3 and 4 (X and Y).
     */
    public static final int X1 = 2130968992;
    
    public static final int Y1 = 2130968993;
    
    public static final int Z1 = 2130968994;
    
    public static final int a2 = 2130968995;
    
    public static final int b2 = 2130968996;
    
    public static final int c2 = 2130968997;
    
    public static final int d2 = 2130968998;
    
    public static final int e2 = 2130968999;
    
    public static final int f2 = 2130969000;
    
    /**
     * Attr.g2 (2130969001) is Styleable.a[20] (index v) and Styleable.l6[11] (index x6).
     */
    public static final int g2 = 2130969001;
    
    public static final int h2 = 2130969002;
    
    public static final int i2 = 2130969006;
    
    public static final int j2 = 2130969009;
    
    /**
     * Attr.k2 (2130969022) is Styleable.T[5], index Z.
     */
    public static final int k2 = 2130969022;
    
    public static final int l2 = 2130969023;
    
    public static final int m2 = 2130969024;
    
    /**
     * Attr.n2 (2130969025) is Styleable.a[21], index w.
     */
    public static final int n2 = 2130969025;
    
    /**
     * Attr.o2 (2130969027) is Styleable.t4[20], index O4.
     */
    public static final int o2 = 2130969027;
    
    /**
     * Attr.p2 (2130969029) is the last entry of Styleable.b5, index e5 = 2.
     */
    public static final int p2 = 2130969029;
    
    /**
     * Attr.q2 (2130969031) is Styleable.h5[0]. The second entry of h5 is t2 (034), not the
     * neighbouring r2 or s2.
     */
    public static final int q2 = 2130969031;
    
    /**
     * Attr.r2 and s2 (2130969032 and 033) are Styleable.P6 entries 2 and 3 (S6 and T6).
     */
    public static final int r2 = 2130969032;
    
    public static final int s2 = 2130969033;
    
    public static final int t2 = 2130969034;
    
    public static final int u2 = 2130969036;
    
    public static final int v2 = 2130969037;
    
    public static final int w2 = 2130969038;
    
    public static final int x2 = 2130969048;
    
    /**
     * Attr.y2 (2130969049) is shared by three arrays: Styleable.a at x (22), Styleable.C5 at H5
     * (4) and Styleable.l6 at C6 (16).
     */
    public static final int y2 = 2130969049;
    
    public static final int z2 = 2130969050;
    
    /**
     * Attr.A2 (2130969051) is Styleable.R4[7], index Z4.
     */
    public static final int A2 = 2130969051;
    
    /**
     * Attr.B2 and C2 (2130969057 and 058) are Styleable.a entries 23 and 24 (y and z).
     */
    public static final int B2 = 2130969057;
    
    public static final int C2 = 2130969058;
    
    /**
     * Attr.D2 and E2 (2130969071 and 072) are Styleable.k5 entries 10 and 11 (v5 and w5).
     */
    public static final int D2 = 2130969071;
    
    public static final int E2 = 2130969072;
    
    public static final int F2 = 2130969073;
    
    public static final int G2 = 2130969076;
    
    public static final int H2 = 2130969077;
    
    public static final int I2 = 2130969078;
    
    /**
     * Attr.J2 and K2 (2130969102 and 103) are Styleable.k5 entries 12 and 13 (x5 and y5).
     */
    public static final int J2 = 2130969102;
    
    public static final int K2 = 2130969103;
    
    public static final int L2 = 2130969104;
    
    public static final int M2 = 2130969105;
    
    public static final int N2 = 2130969106;
    
    public static final int O2 = 2130969107;
    
    /**
     * Attr.P2 (2130969116) is Styleable.t4[21], index P4.
     */
    public static final int P2 = 2130969116;
    
    /**
     * Attr.Q2 (2130969117) is the last entry of Styleable.U3, index d4 = 8.
     */
    public static final int Q2 = 2130969117;
    
    /**
     * Attr.R2 (2130969119) is Styleable.I5[3], index M5.
     */
    public static final int R2 = 2130969119;
    
    public static final int S2 = 2130969120;
    
    public static final int T2 = 2130969121;
    
    /**
     * Attr.U2 (2130969146) is Styleable.t3[6], index A3.
     */
    public static final int U2 = 2130969146;
    
    public static final int V2 = 2130969147;
    
    public static final int W2 = 2130969148;
    
    /**
     * Attr.X2 (2130969149) is Styleable.I5[4], index N5.
     */
    public static final int X2 = 2130969149;
    
    /**
     * Attr.Y2 (2130969150) is Styleable.c0[1], index e0.
     */
    public static final int Y2 = 2130969150;
    
    /**
     * Attr.Z2 (2130969191) is the only entry of Styleable.f5, index g5 = 0.
     */
    public static final int Z2 = 2130969191;
    
    /**
     * Attr.a3 (2130969196) is Styleable.i3[1], index k3. The name matches Styleable.a3, which is a
     * different field holding an array.
     */
    public static final int a3 = 2130969196;
    
    /**
     * Attr.b3 (2130969200) is the last entry of Styleable.R4, index a5 = 8.
     */
    public static final int b3 = 2130969200;
    
    /**
     * Attr.c3 (2130969201) is Styleable.k5[14], index z5.
     */
    public static final int c3 = 2130969201;
    
    /**
     * Attr.d3 (2130969202) is Styleable.a[25] (index A) and Styleable.l6[17] (index D6).
     */
    public static final int d3 = 2130969202;
    
    public static final int e3 = 2130969203;
    
    public static final int f3 = 2130969204;
    
    /**
     * Attr.g3 (2130969205) is Styleable.a[26] (index B) and Styleable.J[4] (index O).
     */
    public static final int g3 = 2130969205;
    
    /**
     * Attr.h3 (2130969206) is Styleable.k5[15], index A5.
     */
    public static final int h3 = 2130969206;
    
    /**
     * Attr.i3, j3 and l3 (2130969207, 208, 210) are Styleable.I5 entries 5..7 (O5..Q5). k3 (209),
     * which lies between them, appears in G0 instead.
     */
    public static final int i3 = 2130969207;
    
    public static final int j3 = 2130969208;
    
    public static final int k3 = 2130969209;
    
    public static final int l3 = 2130969210;
    
    /**
     * Attr.m3 (2130969237) closes two arrays: Styleable.u0 at F0 (10) and Styleable.X5 at k6 (12).
     */
    public static final int m3 = 2130969237;
    
    public static final int n3 = 2130969248;
    
    public static final int o3 = 2130969249;
    
    public static final int p3 = 2130969250;
    
    public static final int q3 = 2130969251;
    
    public static final int r3 = 2130969253;
    
    public static final int s3 = 2130969254;
    
    public static final int t3 = 2130969255;
    
    public static final int u3 = 2130969256;
    
    /**
     * Attr.v3 and w3 (2130969259 and 260) appear only in Styleable.G0.
     */
    public static final int v3 = 2130969259;
    
    public static final int w3 = 2130969260;
    
    /**
     * Attr.x3 (2130969265) is the last entry of Styleable.P6, index U6 = 4.
     */
    public static final int x3 = 2130969265;
    
    /**
     * Attr.y3 (2130969266) is the last entry of Styleable.t3, index B3 = 7.
     */
    public static final int y3 = 2130969266;
    
    /**
     * Attr.z3, A3 and B3 (2130969267..269) are Styleable.I5 entries 8..10 (R5..T5).
     */
    public static final int z3 = 2130969267;
    
    public static final int A3 = 2130969268;
    
    public static final int B3 = 2130969269;
    
    /**
     * Attr.C3, D3 and E3 (2130969270..272) are Styleable.h0 entries 1..3 (j0..l0).
     */
    public static final int C3 = 2130969270;
    
    public static final int D3 = 2130969271;
    
    public static final int E3 = 2130969272;
    
    /**
     * Attr.F3 and G3 (2130969273 and 274) are Styleable.c0 entries 2 and 3 (f0 and g0).
     */
    public static final int F3 = 2130969273;
    
    public static final int G3 = 2130969274;
    
    /**
     * Attr.H3 (2130969275) is Styleable.a[27] (index C) and Styleable.l6[20] (index G6).
     */
    public static final int H3 = 2130969275;
    
    public static final int I3 = 2130969277;
    
    public static final int J3 = 2130969278;
    
    public static final int K3 = 2130969279;
    
    public static final int L3 = 2130969280;
    
    public static final int M3 = 2130969281;
    
    public static final int N3 = 2130969282;
    
    public static final int O3 = 2130969284;
    
    public static final int P3 = 2130969285;
    
    /**
     * Attr.Q3 (2130969286) is the last entry of both Styleable.a (index D = 28) and Styleable.J
     * (index P = 5).
     */
    public static final int Q3 = 2130969286;
    
    public static final int R3 = 2130969290;
    
    public static final int S3 = 2130969291;
    
    public static final int T3 = 2130969292;
    
    public static final int U3 = 2130969293;
    
    /**
     * Attr.V3 (2130969294) is the last entry of Styleable.t4, index Q4 = 22.
     */
    public static final int V3 = 2130969294;
    
    /**
     * Attr.W3, X3 and Y3 (2130969296..298) close Styleable.I5 at indices U5..W5 (11..13).
     */
    public static final int W3 = 2130969296;
    
    public static final int X3 = 2130969297;
    
    public static final int Y3 = 2130969298;
    
    /**
     * Attr.Z3 (2130969299) is the last entry of Styleable.J3, index T3 = 9.
     */
    public static final int Z3 = 2130969299;
    
    public static final int a4 = 2130969306;
    
    /**
     * Attr.b4 (2130969307) is the last entry of Styleable.k5, index B5 = 16.
     */
    public static final int b4 = 2130969307;
    
    public static final int c4 = 2130969314;
    
    public static final int d4 = 2130969315;
    
    public static final int e4 = 2130969316;
    
    public static final int f4 = 2130969317;
    
    public static final int g4 = 2130969318;
    
    public static final int h4 = 2130969319;
    
    public static final int i4 = 2130969320;
    
    public static final int j4 = 2130969321;
    
    public static final int k4 = 2130969322;
    
    /**
     * Attr.l4 (2130969323) is the largest Attr value. It is also the final entry of Styleable.G0,
     * at index X2 = 120.
     */
    public static final int l4 = 2130969323;
  }
  
  /**
   * Three consecutive values, 2131034112 through 2131034114.
   */
  public static final class Animator2 {
    private Animator2() {
    }
    
    public static final int a = 2131034112;
    
    public static final int b = 2131034113;
    
    public static final int c = 2131034114;
  }
  
  /**
   * Values a..z run consecutively from 2131099648 to 2131099673. After that, the run breaks into
   * short blocks separated by gaps.
   */
  public static final class Drawable2 {
    private Drawable2() {
    }
    
    public static final int a = 2131099648;
    
    public static final int b = 2131099649;
    
    public static final int c = 2131099650;
    
    public static final int d = 2131099651;
    
    public static final int e = 2131099652;
    
    public static final int f = 2131099653;
    
    public static final int g = 2131099654;
    
    public static final int h = 2131099655;
    
    public static final int i = 2131099656;
    
    public static final int j = 2131099657;
    
    public static final int k = 2131099658;
    
    public static final int l = 2131099659;
    
    public static final int m = 2131099660;
    
    public static final int n = 2131099661;
    
    public static final int o = 2131099662;
    
    public static final int p = 2131099663;
    
    public static final int q = 2131099664;
    
    public static final int r = 2131099665;
    
    public static final int s = 2131099666;
    
    public static final int t = 2131099667;
    
    public static final int u = 2131099668;
    
    public static final int v = 2131099669;
    
    public static final int w = 2131099670;
    
    public static final int x = 2131099671;
    
    public static final int y = 2131099672;
    
    public static final int z = 2131099673;
    
    /**
     * Drawable2.A is 2131099683, ten above z. The remaining fields come in short consecutive runs.
     */
    public static final int A = 2131099683;
    
    public static final int B = 2131099684;
    
    public static final int C = 2131099685;
    
    public static final int D = 2131099686;
    
    /**
     * Drawable2.E jumps to 2131099695, nine above D.
     */
    public static final int E = 2131099695;
    
    public static final int F = 2131099696;
    
    public static final int G = 2131099697;
    
    public static final int H = 2131099698;
    
    public static final int I = 2131099699;
    
    public static final int J = 2131099700;
    
    public static final int K = 2131099701;
    
    public static final int L = 2131099702;
    
    /**
     * Drawable2.M jumps to 2131099746, 44 above L.
     */
    public static final int M = 2131099746;
    
    public static final int N = 2131099747;
    
    public static final int O = 2131099748;
    
    public static final int P = 2131099749;
    
    public static final int Q = 2131099754;
    
    public static final int R = 2131099755;
    
    public static final int S = 2131099762;
    
    public static final int T = 2131099763;
    
    public static final int U = 2131099767;
    
    public static final int V = 2131099768;
    
    public static final int W = 2131099771;
    
    public static final int X = 2131099772;
    
    public static final int Y = 2131099773;
    
    public static final int Z = 2131099774;
    
    public static final int a0 = 2131099775;
    
    public static final int b0 = 2131099776;
    
    public static final int c0 = 2131099777;
    
    public static final int d0 = 2131099778;
    
    public static final int e0 = 2131099779;
    
    public static final int f0 = 2131099780;
    
    public static final int g0 = 2131099781;
    
    public static final int h0 = 2131099782;
    
    /**
     * Drawable2.i0 jumps to 2131099864, 82 above h0.
     */
    public static final int i0 = 2131099864;
    
    public static final int j0 = 2131099865;
    
    public static final int k0 = 2131099868;
    
    public static final int l0 = 2131099869;
    
    public static final int m0 = 2131099870;
    
    public static final int n0 = 2131099871;
    
    public static final int o0 = 2131099872;
    
    public static final int p0 = 2131099873;
    
    public static final int q0 = 2131099874;
    
    public static final int r0 = 2131099875;
    
    public static final int s0 = 2131099881;
    
    public static final int t0 = 2131099882;
    
    public static final int u0 = 2131099883;
    
    public static final int v0 = 2131099884;
    
    public static final int w0 = 2131099885;
    
    public static final int x0 = 2131099886;
    
    public static final int y0 = 2131099891;
    
    public static final int z0 = 2131099892;
    
    public static final int A0 = 2131099893;
    
    public static final int B0 = 2131099894;
    
    public static final int C0 = 2131099895;
    
    public static final int D0 = 2131099896;
    
    /**
     * Drawable2.E0 and F0 (2131099944 and 945) are the two largest values in this holder.
     */
    public static final int E0 = 2131099944;
    
    public static final int F0 = 2131099945;
  }
  
  /**
   * The first 75 fields, a through w0, are consecutive from 2131165184 to 2131165258 (26 + 26 + 23
   * names, so 184 + 74 = 258). After w0 the values come in separated blocks.
   */
  public static final class Color2 {
    private Color2() {
    }
    
    public static final int a = 2131165184;
    
    public static final int b = 2131165185;
    
    public static final int c = 2131165186;
    
    public static final int d = 2131165187;
    
    public static final int e = 2131165188;
    
    public static final int f = 2131165189;
    
    public static final int g = 2131165190;
    
    public static final int h = 2131165191;
    
    public static final int i = 2131165192;
    
    public static final int j = 2131165193;
    
    public static final int k = 2131165194;
    
    public static final int l = 2131165195;
    
    public static final int m = 2131165196;
    
    public static final int n = 2131165197;
    
    public static final int o = 2131165198;
    
    public static final int p = 2131165199;
    
    public static final int q = 2131165200;
    
    public static final int r = 2131165201;
    
    public static final int s = 2131165202;
    
    public static final int t = 2131165203;
    
    public static final int u = 2131165204;
    
    public static final int v = 2131165205;
    
    public static final int w = 2131165206;
    
    public static final int x = 2131165207;
    
    public static final int y = 2131165208;
    
    public static final int z = 2131165209;
    
    public static final int A = 2131165210;
    
    public static final int B = 2131165211;
    
    public static final int C = 2131165212;
    
    public static final int D = 2131165213;
    
    public static final int E = 2131165214;
    
    public static final int F = 2131165215;
    
    public static final int G = 2131165216;
    
    public static final int H = 2131165217;
    
    public static final int I = 2131165218;
    
    public static final int J = 2131165219;
    
    public static final int K = 2131165220;
    
    public static final int L = 2131165221;
    
    public static final int M = 2131165222;
    
    public static final int N = 2131165223;
    
    public static final int O = 2131165224;
    
    public static final int P = 2131165225;
    
    public static final int Q = 2131165226;
    
    public static final int R = 2131165227;
    
    public static final int S = 2131165228;
    
    public static final int T = 2131165229;
    
    public static final int U = 2131165230;
    
    public static final int V = 2131165231;
    
    public static final int W = 2131165232;
    
    public static final int X = 2131165233;
    
    public static final int Y = 2131165234;
    
    public static final int Z = 2131165235;
    
    public static final int a0 = 2131165236;
    
    public static final int b0 = 2131165237;
    
    public static final int c0 = 2131165238;
    
    public static final int d0 = 2131165239;
    
    public static final int e0 = 2131165240;
    
    public static final int f0 = 2131165241;
    
    public static final int g0 = 2131165242;
    
    public static final int h0 = 2131165243;
    
    public static final int i0 = 2131165244;
    
    public static final int j0 = 2131165245;
    
    public static final int k0 = 2131165246;
    
    public static final int l0 = 2131165247;
    
    public static final int m0 = 2131165248;
    
    public static final int n0 = 2131165249;
    
    public static final int o0 = 2131165250;
    
    public static final int p0 = 2131165251;
    
    public static final int q0 = 2131165252;
    
    public static final int r0 = 2131165253;
    
    public static final int s0 = 2131165254;
    
    public static final int t0 = 2131165255;
    
    public static final int u0 = 2131165256;
    
    public static final int v0 = 2131165257;
    
    public static final int w0 = 2131165258;
    
    /**
     * Color2.x0 jumps to 2131165284, 26 above w0. x0..D0 then run consecutively to 290.
     */
    public static final int x0 = 2131165284;
    
    public static final int y0 = 2131165285;
    
    public static final int z0 = 2131165286;
    
    public static final int A0 = 2131165287;
    
    public static final int B0 = 2131165288;
    
    public static final int C0 = 2131165289;
    
    public static final int D0 = 2131165290;
    
    /**
     * Color2.E0 and F0 (2131165352 and 353) stand alone between two gaps.
     */
    public static final int E0 = 2131165352;
    
    public static final int F0 = 2131165353;
    
    /**
     * Color2.G0 through M0 run consecutively from 2131165367 to 373.
     */
    public static final int G0 = 2131165367;
    
    public static final int H0 = 2131165368;
    
    public static final int I0 = 2131165369;
    
    public static final int J0 = 2131165370;
    
    public static final int K0 = 2131165371;
    
    public static final int L0 = 2131165372;
    
    public static final int M0 = 2131165373;
    
    /**
     * Color2.N0 through b1 are fifteen consecutive values, 2131165460 to 474.
     */
    public static final int N0 = 2131165460;
    
    public static final int O0 = 2131165461;
    
    public static final int P0 = 2131165462;
    
    public static final int Q0 = 2131165463;
    
    public static final int R0 = 2131165464;
    
    public static final int S0 = 2131165465;
    
    public static final int T0 = 2131165466;
    
    public static final int U0 = 2131165467;
    
    public static final int V0 = 2131165468;
    
    public static final int W0 = 2131165469;
    
    public static final int X0 = 2131165470;
    
    public static final int Y0 = 2131165471;
    
    public static final int Z0 = 2131165472;
    
    public static final int a1 = 2131165473;
    
    public static final int b1 = 2131165474;
    
    /**
     * Color2.c1 through j1 are consecutive, 2131165508 to 515, and end the holder.
     */
    public static final int c1 = 2131165508;
    
    public static final int d1 = 2131165509;
    
    public static final int e1 = 2131165510;
    
    public static final int f1 = 2131165511;
    
    public static final int g1 = 2131165512;
    
    public static final int h1 = 2131165513;
    
    public static final int i1 = 2131165514;
    
    public static final int j1 = 2131165515;
  }
  
  /**
   * The first 84 fields, a through F0, are consecutive from 2131230726 to 2131230809 (52 single
   * letters plus a0..z0 and A0..F0). The rest form two later blocks.
   */
  public static final class Dimen {
    private Dimen() {
    }
    
    public static final int a = 2131230726;
    
    public static final int b = 2131230727;
    
    public static final int c = 2131230728;
    
    public static final int d = 2131230729;
    
    public static final int e = 2131230730;
    
    public static final int f = 2131230731;
    
    public static final int g = 2131230732;
    
    public static final int h = 2131230733;
    
    public static final int i = 2131230734;
    
    public static final int j = 2131230735;
    
    public static final int k = 2131230736;
    
    public static final int l = 2131230737;
    
    public static final int m = 2131230738;
    
    public static final int n = 2131230739;
    
    public static final int o = 2131230740;
    
    public static final int p = 2131230741;
    
    public static final int q = 2131230742;
    
    public static final int r = 2131230743;
    
    public static final int s = 2131230744;
    
    public static final int t = 2131230745;
    
    public static final int u = 2131230746;
    
    public static final int v = 2131230747;
    
    public static final int w = 2131230748;
    
    public static final int x = 2131230749;
    
    public static final int y = 2131230750;
    
    public static final int z = 2131230751;
    
    public static final int A = 2131230752;
    
    public static final int B = 2131230753;
    
    public static final int C = 2131230754;
    
    public static final int D = 2131230755;
    
    public static final int E = 2131230756;
    
    public static final int F = 2131230757;
    
    public static final int G = 2131230758;
    
    public static final int H = 2131230759;
    
    public static final int I = 2131230760;
    
    public static final int J = 2131230761;
    
    public static final int K = 2131230762;
    
    public static final int L = 2131230763;
    
    public static final int M = 2131230764;
    
    public static final int N = 2131230765;
    
    public static final int O = 2131230766;
    
    public static final int P = 2131230767;
    
    public static final int Q = 2131230768;
    
    public static final int R = 2131230769;
    
    public static final int S = 2131230770;
    
    public static final int T = 2131230771;
    
    public static final int U = 2131230772;
    
    public static final int V = 2131230773;
    
    public static final int W = 2131230774;
    
    public static final int X = 2131230775;
    
    public static final int Y = 2131230776;
    
    public static final int Z = 2131230777;
    
    public static final int a0 = 2131230778;
    
    public static final int b0 = 2131230779;
    
    public static final int c0 = 2131230780;
    
    public static final int d0 = 2131230781;
    
    public static final int e0 = 2131230782;
    
    public static final int f0 = 2131230783;
    
    public static final int g0 = 2131230784;
    
    public static final int h0 = 2131230785;
    
    public static final int i0 = 2131230786;
    
    public static final int j0 = 2131230787;
    
    public static final int k0 = 2131230788;
    
    public static final int l0 = 2131230789;
    
    public static final int m0 = 2131230790;
    
    public static final int n0 = 2131230791;
    
    public static final int o0 = 2131230792;
    
    public static final int p0 = 2131230793;
    
    public static final int q0 = 2131230794;
    
    public static final int r0 = 2131230795;
    
    public static final int s0 = 2131230796;
    
    public static final int t0 = 2131230797;
    
    public static final int u0 = 2131230798;
    
    public static final int v0 = 2131230799;
    
    public static final int w0 = 2131230800;
    
    public static final int x0 = 2131230801;
    
    public static final int y0 = 2131230802;
    
    public static final int z0 = 2131230803;
    
    public static final int A0 = 2131230804;
    
    public static final int B0 = 2131230805;
    
    public static final int C0 = 2131230806;
    
    public static final int D0 = 2131230807;
    
    public static final int E0 = 2131230808;
    
    public static final int F0 = 2131230809;
    
    /**
     * Dimen.G0 jumps to 2131231304, 495 above F0. G0..R0 are twelve consecutive values.
     */
    public static final int G0 = 2131231304;
    
    public static final int H0 = 2131231305;
    
    public static final int I0 = 2131231306;
    
    public static final int J0 = 2131231307;
    
    public static final int K0 = 2131231308;
    
    public static final int L0 = 2131231309;
    
    public static final int M0 = 2131231310;
    
    public static final int N0 = 2131231311;
    
    public static final int O0 = 2131231312;
    
    public static final int P0 = 2131231313;
    
    public static final int Q0 = 2131231314;
    
    public static final int R0 = 2131231315;
    
    /**
     * Dimen.S0 and T0 (2131231381 and 382) are the last two values in this holder.
     */
    public static final int S0 = 2131231381;
    
    public static final int T0 = 2131231382;
  }
  
  /**
   * Identifiers with uneven gaps. Apart from a..j (2131296271..280) and a few pairs, consecutive
   * fields differ by more than one, and the spacing follows no fixed rule.
   */
  public static final class Id {
    private Id() {
    }
    
    public static final int a = 2131296271;
    
    public static final int b = 2131296272;
    
    public static final int c = 2131296273;
    
    public static final int d = 2131296274;
    
    public static final int e = 2131296275;
    
    public static final int f = 2131296276;
    
    public static final int g = 2131296277;
    
    public static final int h = 2131296278;
    
    public static final int i = 2131296279;
    
    public static final int j = 2131296280;
    
    /**
     * Id.k is 2131296283, skipping 281 and 282 after j.
     */
    public static final int k = 2131296283;
    
    public static final int l = 2131296284;
    
    public static final int m = 2131296285;
    
    public static final int n = 2131296286;
    
    public static final int o = 2131296287;
    
    public static final int p = 2131296288;
    
    public static final int q = 2131296289;
    
    public static final int r = 2131296293;
    
    public static final int s = 2131296294;
    
    public static final int t = 2131296296;
    
    public static final int u = 2131296304;
    
    /**
     * From Id.v on, the gaps widen: v is 2131296331, w is 372 and y is 398, for example.
     */
    public static final int v = 2131296331;
    
    public static final int w = 2131296372;
    
    public static final int x = 2131296374;
    
    public static final int y = 2131296398;
    
    public static final int z = 2131296453;
    
    public static final int A = 2131296463;
    
    public static final int B = 2131296551;
    
    public static final int C = 2131296552;
    
    public static final int D = 2131296624;
    
    public static final int E = 2131296626;
    
    public static final int F = 2131296638;
    
    public static final int G = 2131296639;
    
    /**
     * Id.H is 2131296801, 162 above G (639).
     */
    public static final int H = 2131296801;
    
    public static final int I = 2131296833;
    
    public static final int J = 2131296866;
    
    public static final int K = 2131296869;
    
    public static final int L = 2131296899;
    
    public static final int M = 2131296964;
    
    public static final int N = 2131297006;
    
    public static final int O = 2131297028;
    
    public static final int P = 2131297029;
    
    public static final int Q = 2131297051;
    
    public static final int R = 2131297061;
    
    public static final int S = 2131297090;
    
    /**
     * Id.T is 2131297298, 208 above S.
     */
    public static final int T = 2131297298;
    
    public static final int U = 2131297303;
    
    public static final int V = 2131297304;
    
    public static final int W = 2131297307;
    
    public static final int X = 2131297310;
    
    public static final int Y = 2131297472;
    
    public static final int Z = 2131297494;
    
    public static final int a0 = 2131297522;
    
    public static final int b0 = 2131297523;
    
    public static final int c0 = 2131297524;
    
    public static final int d0 = 2131297531;
    
    public static final int e0 = 2131297532;
    
    public static final int f0 = 2131297562;
    
    public static final int g0 = 2131297658;
    
    public static final int h0 = 2131297659;
    
    public static final int i0 = 2131297713;
    
    public static final int j0 = 2131297761;
    
    public static final int k0 = 2131297762;
    
    public static final int l0 = 2131297763;
    
    public static final int m0 = 2131297804;
    
    public static final int n0 = 2131297806;
    
    public static final int o0 = 2131297807;
    
    public static final int p0 = 2131297808;
    
    public static final int q0 = 2131297815;
    
    public static final int r0 = 2131297816;
    
    public static final int s0 = 2131297817;
    
    public static final int t0 = 2131297820;
    
    public static final int u0 = 2131297823;
    
    public static final int v0 = 2131297825;
    
    public static final int w0 = 2131297830;
    
    public static final int x0 = 2131297832;
    
    public static final int y0 = 2131297833;
    
    public static final int z0 = 2131297836;
    
    public static final int A0 = 2131297842;
    
    public static final int B0 = 2131297879;
    
    public static final int C0 = 2131297905;
    
    public static final int D0 = 2131297908;
    
    public static final int E0 = 2131297945;
    
    public static final int F0 = 2131297946;
    
    public static final int G0 = 2131297947;
    
    public static final int H0 = 2131297949;
    
    public static final int I0 = 2131297960;
    
    public static final int J0 = 2131297961;
    
    public static final int K0 = 2131297978;
    
    public static final int L0 = 2131297983;
    
    public static final int M0 = 2131297984;
    
    public static final int N0 = 2131297985;
    
    public static final int O0 = 2131297989;
    
    public static final int P0 = 2131297990;
    
    public static final int Q0 = 2131297991;
    
    public static final int R0 = 2131297992;
    
    public static final int S0 = 2131298010;
    
    public static final int T0 = 2131298016;
    
    public static final int U0 = 2131298017;
    
    public static final int V0 = 2131298029;
    
    public static final int W0 = 2131298054;
    
    public static final int X0 = 2131298055;
    
    /**
     * Id.Y0 (2131298320) jumps 265 above X0 (055).
     */
    public static final int Y0 = 2131298320;
    
    public static final int Z0 = 2131298323;
    
    /**
     * Id.a1 (2131298485) is the largest Id value.
     */
    public static final int a1 = 2131298485;
  }
  
  /**
   * Inside Resources2, the simple name Integer means this nested class and hides
   * java.lang.Integer. Code placed in Resources2 that needs the library type must write
   * java.lang.Integer.
   */
  public static final class Integer {
    private Integer() {
    }
    
    /**
     * Integer.a and b are consecutive (2131361792 and 793). c and d follow after a gap of three
     * (797, 798), and e stands alone at 812.
     */
    public static final int a = 2131361792;
    
    public static final int b = 2131361793;
    
    public static final int c = 2131361797;
    
    public static final int d = 2131361798;
    
    public static final int e = 2131361812;
  }
  
  /**
   * Fields a through B are 28 consecutive values, 2131492865 to 2131492892. C..L form sparse pairs
   * far above them.
   */
  public static final class Layout {
    private Layout() {
    }
    
    public static final int a = 2131492865;
    
    public static final int b = 2131492866;
    
    public static final int c = 2131492867;
    
    public static final int d = 2131492868;
    
    public static final int e = 2131492869;
    
    public static final int f = 2131492870;
    
    public static final int g = 2131492871;
    
    public static final int h = 2131492872;
    
    public static final int i = 2131492873;
    
    public static final int j = 2131492874;
    
    public static final int k = 2131492875;
    
    public static final int l = 2131492876;
    
    public static final int m = 2131492877;
    
    public static final int n = 2131492878;
    
    public static final int o = 2131492879;
    
    public static final int p = 2131492880;
    
    public static final int q = 2131492881;
    
    public static final int r = 2131492882;
    
    public static final int s = 2131492883;
    
    public static final int t = 2131492884;
    
    public static final int u = 2131492885;
    
    public static final int v = 2131492886;
    
    public static final int w = 2131492887;
    
    public static final int x = 2131492888;
    
    public static final int y = 2131492889;
    
    public static final int z = 2131492890;
    
    public static final int A = 2131492891;
    
    public static final int B = 2131492892;
    
    /**
     * Layout.C jumps to 2131493400, 508 above B. C and D are consecutive, as are E and F.
     */
    public static final int C = 2131493400;
    
    public static final int D = 2131493401;
    
    public static final int E = 2131493408;
    
    public static final int F = 2131493409;
    
    public static final int G = 2131493413;
    
    public static final int H = 2131493414;
    
    public static final int I = 2131493428;
    
    public static final int J = 2131493429;
    
    public static final int K = 2131493430;
    
    /**
     * Layout.L (2131493451) is the largest Layout value.
     */
    public static final int L = 2131493451;
  }
  
  /**
   * Fields a through M are 39 consecutive values, 2131689496 to 2131689534. N and O stand apart.
   */
  public static final class Menu {
    private Menu() {
    }
    
    public static final int a = 2131689496;
    
    public static final int b = 2131689497;
    
    public static final int c = 2131689498;
    
    public static final int d = 2131689499;
    
    public static final int e = 2131689500;
    
    public static final int f = 2131689501;
    
    public static final int g = 2131689502;
    
    public static final int h = 2131689503;
    
    public static final int i = 2131689504;
    
    public static final int j = 2131689505;
    
    public static final int k = 2131689506;
    
    public static final int l = 2131689507;
    
    public static final int m = 2131689508;
    
    public static final int n = 2131689509;
    
    public static final int o = 2131689510;
    
    public static final int p = 2131689511;
    
    public static final int q = 2131689512;
    
    public static final int r = 2131689513;
    
    public static final int s = 2131689514;
    
    public static final int t = 2131689515;
    
    public static final int u = 2131689516;
    
    public static final int v = 2131689517;
    
    public static final int w = 2131689518;
    
    public static final int x = 2131689519;
    
    public static final int y = 2131689520;
    
    public static final int z = 2131689521;
    
    public static final int A = 2131689522;
    
    public static final int B = 2131689523;
    
    public static final int C = 2131689524;
    
    public static final int D = 2131689525;
    
    public static final int E = 2131689526;
    
    public static final int F = 2131689527;
    
    public static final int G = 2131689528;
    
    public static final int H = 2131689529;
    
    public static final int I = 2131689530;
    
    public static final int J = 2131689531;
    
    public static final int K = 2131689532;
    
    public static final int L = 2131689533;
    
    public static final int M = 2131689534;
    
    /**
     * Menu.N is 2131690538, 1004 above M. O follows at 2131690624.
     */
    public static final int N = 2131690538;
    
    public static final int O = 2131690624;
  }
  
  /**
   * Values rise overall from 2131755011 to 2131755555 but are not ordered by field position. Some
   * later names hold smaller numbers than earlier ones, and no two fields here share a value. Code
   * must read each field rather than derive one from another's position.
   */
  public static final class Str {
    private Str() {
    }
    
    /**
     * Str.a through e are consecutive, 2131755011 to 015. f..j then resume at 020.
     */
    public static final int a = 2131755011;
    
    public static final int b = 2131755012;
    
    public static final int c = 2131755013;
    
    public static final int d = 2131755014;
    
    public static final int e = 2131755015;
    
    public static final int f = 2131755020;
    
    public static final int g = 2131755021;
    
    public static final int h = 2131755022;
    
    public static final int i = 2131755023;
    
    public static final int j = 2131755024;
    
    /**
     * Str.k is 2131755027 while the next field, l, is 026. Field order and value order are swapped
     * for this pair.
     */
    public static final int k = 2131755027;
    
    public static final int l = 2131755026;
    
    public static final int m = 2131755028;
    
    public static final int n = 2131755029;
    
    public static final int o = 2131755030;
    
    public static final int p = 2131755031;
    
    public static final int q = 2131755032;
    
    public static final int r = 2131755033;
    
    public static final int s = 2131755034;
    
    public static final int t = 2131755035;
    
    public static final int u = 2131755036;
    
    public static final int v = 2131755037;
    
    public static final int w = 2131755038;
    
    public static final int x = 2131755039;
    
    public static final int y = 2131755040;
    
    public static final int z = 2131755041;
    
    public static final int A = 2131755042;
    
    public static final int B = 2131755043;
    
    public static final int C = 2131755044;
    
    public static final int D = 2131755045;
    
    public static final int E = 2131755046;
    
    public static final int F = 2131755047;
    
    public static final int G = 2131755048;
    
    public static final int H = 2131755049;
    
    public static final int I = 2131755050;
    
    public static final int J = 2131755051;
    
    public static final int K = 2131755052;
    
    public static final int L = 2131755053;
    
    public static final int M = 2131755054;
    
    public static final int N = 2131755055;
    
    public static final int O = 2131755056;
    
    public static final int P = 2131755057;
    
    public static final int Q = 2131755058;
    
    public static final int R = 2131755059;
    
    public static final int S = 2131755060;
    
    public static final int T = 2131755061;
    
    public static final int U = 2131755062;
    
    public static final int V = 2131755063;
    
    public static final int W = 2131755064;
    
    public static final int X = 2131755065;
    
    public static final int Y = 2131755066;
    
    public static final int Z = 2131755067;
    
    public static final int a0 = 2131755068;
    
    public static final int b0 = 2131755069;
    
    public static final int c0 = 2131755070;
    
    public static final int d0 = 2131755071;
    
    public static final int e0 = 2131755072;
    
    public static final int f0 = 2131755073;
    
    public static final int g0 = 2131755074;
    
    public static final int h0 = 2131755075;
    
    /**
     * Str.i0..o0 are 2131755104 to 110. The following field p0 drops back to 076, so 104..110 sit
     * in the middle of this holder's field order.
     */
    public static final int i0 = 2131755104;
    
    public static final int j0 = 2131755105;
    
    public static final int k0 = 2131755106;
    
    public static final int l0 = 2131755107;
    
    public static final int m0 = 2131755108;
    
    public static final int n0 = 2131755109;
    
    public static final int o0 = 2131755110;
    
    public static final int p0 = 2131755076;
    
    public static final int q0 = 2131755077;
    
    public static final int r0 = 2131755078;
    
    /**
     * Str.s0 is 2131755082, above t0..v0 (079..081) that follow it.
     */
    public static final int s0 = 2131755082;
    
    public static final int t0 = 2131755079;
    
    public static final int u0 = 2131755080;
    
    public static final int v0 = 2131755081;
    
    public static final int w0 = 2131755083;
    
    public static final int x0 = 2131755084;
    
    public static final int y0 = 2131755085;
    
    /**
     * Str.z0 is 2131755089, while A0..C0 after it hold 086..088.
     */
    public static final int z0 = 2131755089;
    
    public static final int A0 = 2131755086;
    
    public static final int B0 = 2131755087;
    
    public static final int C0 = 2131755088;
    
    /**
     * Str.D0 is 2131755123, above E0..H0 (119..122). I0 then continues from 124.
     */
    public static final int D0 = 2131755123;
    
    public static final int E0 = 2131755119;
    
    public static final int F0 = 2131755120;
    
    public static final int G0 = 2131755121;
    
    public static final int H0 = 2131755122;
    
    public static final int I0 = 2131755124;
    
    public static final int J0 = 2131755125;
    
    public static final int K0 = 2131755126;
    
    public static final int L0 = 2131755127;
    
    public static final int M0 = 2131755128;
    
    public static final int N0 = 2131755129;
    
    public static final int O0 = 2131755130;
    
    public static final int P0 = 2131755131;
    
    public static final int Q0 = 2131755132;
    
    /**
     * Str.R0 is 2131755137, above S0..V0 (133..136) that follow it.
     */
    public static final int R0 = 2131755137;
    
    public static final int S0 = 2131755133;
    
    public static final int T0 = 2131755134;
    
    public static final int U0 = 2131755135;
    
    public static final int V0 = 2131755136;
    
    public static final int W0 = 2131755138;
    
    public static final int X0 = 2131755139;
    
    public static final int Y0 = 2131755140;
    
    public static final int Z0 = 2131755141;
    
    public static final int a1 = 2131755142;
    
    public static final int b1 = 2131755143;
    
    public static final int c1 = 2131755144;
    
    public static final int d1 = 2131755145;
    
    public static final int e1 = 2131755146;
    
    public static final int f1 = 2131755147;
    
    public static final int g1 = 2131755148;
    
    public static final int h1 = 2131755149;
    
    public static final int i1 = 2131755150;
    
    public static final int j1 = 2131755151;
    
    public static final int k1 = 2131755152;
    
    /**
     * Str.l1 and m1 (2131755158 and 159) come before n1..r1, which hold the lower values 153..157.
     */
    public static final int l1 = 2131755158;
    
    public static final int m1 = 2131755159;
    
    public static final int n1 = 2131755153;
    
    public static final int o1 = 2131755154;
    
    public static final int p1 = 2131755155;
    
    public static final int q1 = 2131755156;
    
    public static final int r1 = 2131755157;
    
    public static final int s1 = 2131755160;
    
    public static final int t1 = 2131755161;
    
    public static final int u1 = 2131755162;
    
    public static final int v1 = 2131755163;
    
    public static final int w1 = 2131755164;
    
    public static final int x1 = 2131755165;
    
    public static final int y1 = 2131755166;
    
    public static final int z1 = 2131755167;
    
    public static final int A1 = 2131755168;
    
    public static final int B1 = 2131755169;
    
    public static final int C1 = 2131755170;
    
    public static final int D1 = 2131755171;
    
    public static final int E1 = 2131755172;
    
    public static final int F1 = 2131755173;
    
    public static final int G1 = 2131755174;
    
    public static final int H1 = 2131755175;
    
    public static final int I1 = 2131755176;
    
    public static final int J1 = 2131755177;
    
    public static final int K1 = 2131755178;
    
    public static final int L1 = 2131755179;
    
    public static final int M1 = 2131755180;
    
    public static final int N1 = 2131755181;
    
    public static final int O1 = 2131755182;
    
    public static final int P1 = 2131755183;
    
    public static final int Q1 = 2131755184;
    
    public static final int R1 = 2131755185;
    
    public static final int S1 = 2131755186;
    
    public static final int T1 = 2131755187;
    
    public static final int U1 = 2131755188;
    
    public static final int V1 = 2131755189;
    
    public static final int W1 = 2131755190;
    
    public static final int X1 = 2131755191;
    
    public static final int Y1 = 2131755192;
    
    public static final int Z1 = 2131755193;
    
    public static final int a2 = 2131755194;
    
    public static final int b2 = 2131755195;
    
    public static final int c2 = 2131755196;
    
    public static final int d2 = 2131755197;
    
    /**
     * Str.e2 jumps to 2131755245, 48 above d2 (197).
     */
    public static final int e2 = 2131755245;
    
    public static final int f2 = 2131755246;
    
    public static final int g2 = 2131755251;
    
    public static final int h2 = 2131755252;
    
    public static final int i2 = 2131755253;
    
    public static final int j2 = 2131755254;
    
    public static final int k2 = 2131755255;
    
    public static final int l2 = 2131755256;
    
    public static final int m2 = 2131755257;
    
    public static final int n2 = 2131755258;
    
    public static final int o2 = 2131755261;
    
    public static final int p2 = 2131755262;
    
    public static final int q2 = 2131755263;
    
    public static final int r2 = 2131755264;
    
    public static final int s2 = 2131755265;
    
    public static final int t2 = 2131755266;
    
    public static final int u2 = 2131755267;
    
    public static final int v2 = 2131755268;
    
    public static final int w2 = 2131755269;
    
    /**
     * Str.x2 is 2131755275, above y2..C2 (270..274). D2 continues from 276.
     */
    public static final int x2 = 2131755275;
    
    public static final int y2 = 2131755270;
    
    public static final int z2 = 2131755271;
    
    public static final int A2 = 2131755272;
    
    public static final int B2 = 2131755273;
    
    public static final int C2 = 2131755274;
    
    public static final int D2 = 2131755276;
    
    public static final int E2 = 2131755277;
    
    public static final int F2 = 2131755282;
    
    public static final int G2 = 2131755283;
    
    public static final int H2 = 2131755284;
    
    public static final int I2 = 2131755285;
    
    public static final int J2 = 2131755286;
    
    public static final int K2 = 2131755287;
    
    public static final int L2 = 2131755288;
    
    public static final int M2 = 2131755289;
    
    public static final int N2 = 2131755290;
    
    public static final int O2 = 2131755291;
    
    public static final int P2 = 2131755292;
    
    public static final int Q2 = 2131755293;
    
    public static final int R2 = 2131755294;
    
    public static final int S2 = 2131755295;
    
    public static final int T2 = 2131755296;
    
    public static final int U2 = 2131755297;
    
    public static final int V2 = 2131755298;
    
    public static final int W2 = 2131755299;
    
    public static final int X2 = 2131755300;
    
    public static final int Y2 = 2131755301;
    
    public static final int Z2 = 2131755302;
    
    public static final int a3 = 2131755303;
    
    public static final int b3 = 2131755304;
    
    public static final int c3 = 2131755305;
    
    public static final int d3 = 2131755306;
    
    public static final int e3 = 2131755307;
    
    public static final int f3 = 2131755308;
    
    public static final int g3 = 2131755309;
    
    public static final int h3 = 2131755310;
    
    public static final int i3 = 2131755311;
    
    public static final int j3 = 2131755312;
    
    public static final int k3 = 2131755313;
    
    public static final int l3 = 2131755314;
    
    public static final int m3 = 2131755315;
    
    public static final int n3 = 2131755316;
    
    public static final int o3 = 2131755317;
    
    public static final int p3 = 2131755318;
    
    public static final int q3 = 2131755319;
    
    public static final int r3 = 2131755320;
    
    public static final int s3 = 2131755321;
    
    public static final int t3 = 2131755322;
    
    public static final int u3 = 2131755323;
    
    public static final int v3 = 2131755324;
    
    public static final int w3 = 2131755325;
    
    public static final int x3 = 2131755326;
    
    public static final int y3 = 2131755327;
    
    public static final int z3 = 2131755328;
    
    public static final int A3 = 2131755329;
    
    public static final int B3 = 2131755330;
    
    public static final int C3 = 2131755331;
    
    public static final int D3 = 2131755333;
    
    public static final int E3 = 2131755336;
    
    public static final int F3 = 2131755338;
    
    public static final int G3 = 2131755369;
    
    public static final int H3 = 2131755370;
    
    public static final int I3 = 2131755371;
    
    /**
     * Str.J3..P3 hold 2131755420..426. The next field, Q3, drops back to 372, so these seven
     * values lie above their neighbours.
     */
    public static final int J3 = 2131755420;
    
    public static final int K3 = 2131755421;
    
    public static final int L3 = 2131755422;
    
    public static final int M3 = 2131755423;
    
    public static final int N3 = 2131755424;
    
    public static final int O3 = 2131755425;
    
    public static final int P3 = 2131755426;
    
    public static final int Q3 = 2131755372;
    
    public static final int R3 = 2131755373;
    
    public static final int S3 = 2131755374;
    
    public static final int T3 = 2131755375;
    
    public static final int U3 = 2131755376;
    
    /**
     * Str.V3 is 2131755379, while W3 and X3 after it are 377 and 378.
     */
    public static final int V3 = 2131755379;
    
    public static final int W3 = 2131755377;
    
    public static final int X3 = 2131755378;
    
    public static final int Y3 = 2131755380;
    
    public static final int Z3 = 2131755381;
    
    /**
     * Str.a4 is 2131755384, while b4 and c4 after it are 382 and 383.
     */
    public static final int a4 = 2131755384;
    
    public static final int b4 = 2131755382;
    
    public static final int c4 = 2131755383;
    
    public static final int d4 = 2131755385;
    
    public static final int e4 = 2131755386;
    
    public static final int f4 = 2131755387;
    
    /**
     * Str.g4 is 2131755390, while h4 and i4 after it are 388 and 389.
     */
    public static final int g4 = 2131755390;
    
    public static final int h4 = 2131755388;
    
    public static final int i4 = 2131755389;
    
    public static final int j4 = 2131755391;
    
    public static final int k4 = 2131755392;
    
    /**
     * Str.l4 jumps to 2131755440, 48 above k4 (392). l4..w4 then run consecutively to 451.
     */
    public static final int l4 = 2131755440;
    
    public static final int m4 = 2131755441;
    
    public static final int n4 = 2131755442;
    
    public static final int o4 = 2131755443;
    
    public static final int p4 = 2131755444;
    
    public static final int q4 = 2131755445;
    
    public static final int r4 = 2131755446;
    
    public static final int s4 = 2131755447;
    
    public static final int t4 = 2131755448;
    
    public static final int u4 = 2131755449;
    
    public static final int v4 = 2131755450;
    
    public static final int w4 = 2131755451;
    
    /**
     * Str.x4 and y4 (2131755457, 458) come before z4..D4, which hold 452..456.
     */
    public static final int x4 = 2131755457;
    
    public static final int y4 = 2131755458;
    
    public static final int z4 = 2131755452;
    
    public static final int A4 = 2131755453;
    
    public static final int B4 = 2131755454;
    
    public static final int C4 = 2131755455;
    
    public static final int D4 = 2131755456;
    
    public static final int E4 = 2131755459;
    
    public static final int F4 = 2131755460;
    
    public static final int G4 = 2131755461;
    
    public static final int H4 = 2131755462;
    
    public static final int I4 = 2131755463;
    
    public static final int J4 = 2131755464;
    
    public static final int K4 = 2131755465;
    
    public static final int L4 = 2131755466;
    
    public static final int M4 = 2131755467;
    
    public static final int N4 = 2131755468;
    
    public static final int O4 = 2131755469;
    
    public static final int P4 = 2131755470;
    
    public static final int Q4 = 2131755471;
    
    public static final int R4 = 2131755472;
    
    public static final int S4 = 2131755473;
    
    public static final int T4 = 2131755474;
    
    public static final int U4 = 2131755475;
    
    public static final int V4 = 2131755476;
    
    public static final int W4 = 2131755477;
    
    public static final int X4 = 2131755478;
    
    public static final int Y4 = 2131755479;
    
    public static final int Z4 = 2131755480;
    
    public static final int a5 = 2131755481;
    
    public static final int b5 = 2131755482;
    
    public static final int c5 = 2131755483;
    
    public static final int d5 = 2131755484;
    
    public static final int e5 = 2131755485;
    
    public static final int f5 = 2131755486;
    
    public static final int g5 = 2131755487;
    
    public static final int h5 = 2131755488;
    
    public static final int i5 = 2131755489;
    
    public static final int j5 = 2131755490;
    
    public static final int k5 = 2131755491;
    
    public static final int l5 = 2131755492;
    
    public static final int m5 = 2131755493;
    
    public static final int n5 = 2131755494;
    
    public static final int o5 = 2131755495;
    
    public static final int p5 = 2131755496;
    
    public static final int q5 = 2131755497;
    
    public static final int r5 = 2131755498;
    
    public static final int s5 = 2131755499;
    
    public static final int t5 = 2131755500;
    
    public static final int u5 = 2131755501;
    
    public static final int v5 = 2131755502;
    
    public static final int w5 = 2131755503;
    
    public static final int x5 = 2131755504;
    
    public static final int y5 = 2131755505;
    
    public static final int z5 = 2131755506;
    
    public static final int A5 = 2131755507;
    
    public static final int B5 = 2131755508;
    
    /**
     * Str.E4 through G5 run consecutively from 2131755459 to 513.
     */
    public static final int C5 = 2131755509;
    
    public static final int D5 = 2131755510;
    
    public static final int E5 = 2131755511;
    
    public static final int F5 = 2131755512;
    
    public static final int G5 = 2131755513;
    
    /**
     * Str.H5 (2131755555) is the largest Str value, 42 above G5.
     */
    public static final int H5 = 2131755555;
  }
  
  /**
   * Holds int arrays, each followed by int constants numbered 0, 1, 2 and so on, one per array
   * slot in order. A caller reads an entry by indexing the array with those constants. Many field
   * names here match Attr names but hold different things: Styleable.a is an array, while Attr.a
   * is an int.
   */
  public static final class Styleable {
    /**
     * Because the arrays are static fields of a class that cannot be instantiated, their values
     * belong to the class and are shared by every reader.
     */
    private Styleable() {
    }
    
    /**
     * Twenty-nine entries, all equal to Attr values: X, Y, Z, J0..O0, R0, W0, X0, i1, y1, z1, A1,
     * B1, C1, H1, K1, g2, n2, y2, B2, C2, d3, g3, H3 and Q3, in ascending order. final fixes only
     * the array reference. Unlike the int constants, the array is not inlined into callers.
     */
    public static final int[] a = new int[]{2130968640, 2130968642, 2130968643, 2130968746, 2130968747,
        2130968748, 2130968749, 2130968750, 2130968751, 2130968769, 2130968777, 2130968778, 2130968794, 2130968866,
        2130968871, 2130968876, 2130968877, 2130968879, 2130968888, 2130968898, 2130969001, 2130969025, 2130969049,
        2130969057, 2130969058, 2130969202, 2130969205, 2130969275, 2130969286};
    
    /**
     * Styleable.b = 0, so a[b] is 2130968640, which equals Attr.X.
     */
    public static final int b = 0;
    
    public static final int c = 1;
    
    public static final int d = 2;
    
    public static final int e = 3;
    
    public static final int f = 4;
    
    /**
     * Styleable.g = 5, so a[g] is 2130968748, which equals Attr.L0.
     */
    public static final int g = 5;
    
    public static final int h = 6;
    
    public static final int i = 7;
    
    public static final int j = 8;
    
    public static final int k = 9;
    
    public static final int l = 10;
    
    public static final int m = 11;
    
    public static final int n = 12;
    
    public static final int o = 13;
    
    public static final int p = 14;
    
    public static final int q = 15;
    
    public static final int r = 16;
    
    public static final int s = 17;
    
    public static final int t = 18;
    
    public static final int u = 19;
    
    /**
     * Styleable.v = 20, so a[v] is 2130969001, which equals Attr.g2.
     */
    public static final int v = 20;
    
    public static final int w = 21;
    
    public static final int x = 22;
    
    public static final int y = 23;
    
    public static final int z = 24;
    
    public static final int A = 25;
    
    public static final int B = 26;
    
    public static final int C = 27;
    
    /**
     * Styleable.D = 28 is the last valid index of a, whose length is 29. a[D] equals Attr.Q3.
     */
    public static final int D = 28;
    
    /**
     * A one-entry array whose value lies far below the Attr range, so it matches no Attr field.
     * The same value also opens Styleable.l3 and Styleable.e4.
     */
    public static final int[] E = new int[]{16842931};
    
    /**
     * The only valid index into E. a[F] would also read slot 0 but of a different array, so index
     * constants must be paired with their own array.
     */
    public static final int F = 0;
    
    /**
     * Another single-entry array with a value below the Attr range. H = 0 is its only index.
     */
    public static final int[] G = new int[]{16843071};
    
    public static final int H = 0;
    
    /**
     * An empty array with no index constants after it. Its length is 0, so any index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] I = new int[0];
    
    /**
     * Six Attr values in ascending order: X, Y, t0, y1, g3 and Q3. Five of these also appear in
     * Styleable.a, but at different positions; y1 is a[13] there and J[3] here.
     */
    public static final int[] J = new int[]{2130968640, 2130968642, 2130968719, 2130968866, 2130969205,
        2130969286};
    
    /**
     * K..P are 0..5. For example, N = 3 gives J[3] = 2130968866 = Attr.y1.
     */
    public static final int K = 0;
    
    public static final int L = 1;
    
    public static final int M = 2;
    
    public static final int N = 3;
    
    public static final int O = 4;
    
    public static final int P = 5;
    
    /**
     * Two entries, Attr.j1 and Attr.I1. R = 0 selects j1 and S = 1 selects I1.
     */
    public static final int[] Q = new int[]{2130968800, 2130968889};
    
    public static final int R = 0;
    
    public static final int S = 1;
    
    /**
     * Eight entries. Slot 0 lies below the Attr range; slots 1..7 equal Attr.k0, l0, X1, Y1, k2,
     * S2 and T2.
     */
    public static final int[] T = new int[]{16842994, 2130968676, 2130968677, 2130968992, 2130968993,
        2130969022, 2130969120, 2130969121};
    
    /**
     * U = 0 selects the one entry of T that matches no Attr field.
     */
    public static final int U = 0;
    
    public static final int V = 1;
    
    public static final int W = 2;
    
    public static final int X = 3;
    
    public static final int Y = 4;
    
    public static final int Z = 5;
    
    public static final int a0 = 6;
    
    /**
     * b0 = 7 is T's last index. T[7] = 2130969121 = Attr.T2.
     */
    public static final int b0 = 7;
    
    /**
     * Four entries. Slot 0 lies below the Attr range, and slots 1..3 equal Attr.Y2, F3 and G3.
     */
    public static final int[] c0 = new int[]{16843033, 2130969150, 2130969273, 2130969274};
    
    public static final int d0 = 0;
    
    public static final int e0 = 1;
    
    public static final int f0 = 2;
    
    public static final int g0 = 3;
    
    /**
     * Four entries. Slot 0 lies below the Attr range, and slots 1..3 equal the consecutive
     * Attr.C3, D3 and E3.
     */
    public static final int[] h0 = new int[]{16843074, 2130969270, 2130969271, 2130969272};
    
    public static final int i0 = 0;
    
    public static final int j0 = 1;
    
    public static final int k0 = 2;
    
    public static final int l0 = 3;
    
    /**
     * Seven ascending entries, none of which equals any Attr value here. n0..t0 index them 0..6.
     */
    public static final int[] m0 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
        16843667};
    
    public static final int n0 = 0;
    
    public static final int o0 = 1;
    
    public static final int p0 = 2;
    
    public static final int q0 = 3;
    
    public static final int r0 = 4;
    
    public static final int s0 = 5;
    
    public static final int t0 = 6;
    
    /**
     * Eleven entries: one value below the Attr range, then Attr.S, T, U, V, W, k1, m1, M1, U1 and
     * m3. Slot 0 holds the same value as m0[0].
     */
    public static final int[] u0 = new int[]{16842804, 2130968635, 2130968636, 2130968637, 2130968638,
        2130968639, 2130968842, 2130968845, 2130968905, 2130968987, 2130969237};
    
    public static final int v0 = 0;
    
    public static final int w0 = 1;
    
    public static final int x0 = 2;
    
    public static final int y0 = 3;
    
    public static final int z0 = 4;
    
    public static final int A0 = 5;
    
    public static final int B0 = 6;
    
    public static final int C0 = 7;
    
    public static final int D0 = 8;
    
    public static final int E0 = 9;
    
    /**
     * F0 = 10 is u0's last index. u0[10] = 2130969237 = Attr.m3.
     */
    public static final int F0 = 10;
    
    /**
     * The largest array: 121 entries, indexed by H0 through X2 (0..120). Two values below the Attr
     * range come first, followed by Attr values in ascending order. Some Attr fields are left out,
     * such as n, F and G, so an entry's index cannot be found from the Attr name's position.
     */
    public static final int[] G0 = new int[]{16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580,
        2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
        2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
        2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968610,
        2130968615, 2130968616, 2130968617, 2130968618, 2130968634, 2130968656, 2130968670, 2130968671, 2130968672,
        2130968673, 2130968674, 2130968678, 2130968679, 2130968691, 2130968695, 2130968726, 2130968727, 2130968728,
        2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968736, 2130968758, 2130968774,
        2130968775, 2130968776, 2130968779, 2130968781, 2130968787, 2130968788, 2130968791, 2130968792, 2130968793,
        2130968876, 2130968887, 2130968990, 2130968991, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998,
        2130968999, 2130969000, 2130969036, 2130969037, 2130969038, 2130969048, 2130969050, 2130969073, 2130969076,
        2130969077, 2130969078, 2130969104, 2130969105, 2130969106, 2130969107, 2130969147, 2130969148, 2130969209,
        2130969248, 2130969249, 2130969250, 2130969251, 2130969253, 2130969254, 2130969255, 2130969256, 2130969259,
        2130969260, 2130969290, 2130969291, 2130969292, 2130969293, 2130969306, 2130969314, 2130969315, 2130969316,
        2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323};
    
    /**
     * H0 = 0 and I0 = 1 select the two entries below the Attr range.
     */
    public static final int H0 = 0;
    
    public static final int I0 = 1;
    
    /**
     * J0 = 2 gives G0[2] = 2130968577 = Attr.a. J0 through V0 (2..14) cover Attr.a..m in order.
     */
    public static final int J0 = 2;
    
    public static final int K0 = 3;
    
    public static final int L0 = 4;
    
    public static final int M0 = 5;
    
    public static final int N0 = 6;
    
    public static final int O0 = 7;
    
    public static final int P0 = 8;
    
    public static final int Q0 = 9;
    
    public static final int R0 = 10;
    
    public static final int S0 = 11;
    
    public static final int T0 = 12;
    
    public static final int U0 = 13;
    
    public static final int V0 = 14;
    
    /**
     * W0 = 15 gives G0[15] = 2130968591 = Attr.o, not Attr.n, because 590 is skipped.
     */
    public static final int W0 = 15;
    
    public static final int X0 = 16;
    
    public static final int Y0 = 17;
    
    public static final int Z0 = 18;
    
    public static final int a1 = 19;
    
    public static final int b1 = 20;
    
    public static final int c1 = 21;
    
    public static final int d1 = 22;
    
    public static final int e1 = 23;
    
    public static final int f1 = 24;
    
    public static final int g1 = 25;
    
    public static final int h1 = 26;
    
    public static final int i1 = 27;
    
    public static final int j1 = 28;
    
    public static final int k1 = 29;
    
    public static final int l1 = 30;
    
    public static final int m1 = 31;
    
    public static final int n1 = 32;
    
    public static final int o1 = 33;
    
    public static final int p1 = 34;
    
    public static final int q1 = 35;
    
    public static final int r1 = 36;
    
    public static final int s1 = 37;
    
    public static final int t1 = 38;
    
    public static final int u1 = 39;
    
    /**
     * v1 = 40 is one of the indices past the point where the Attr run grows sparse. Each index
     * still selects a single slot, counted from 0.
     */
    public static final int v1 = 40;
    
    public static final int w1 = 41;
    
    public static final int x1 = 42;
    
    public static final int y1 = 43;
    
    public static final int z1 = 44;
    
    public static final int A1 = 45;
    
    public static final int B1 = 46;
    
    public static final int C1 = 47;
    
    public static final int D1 = 48;
    
    public static final int E1 = 49;
    
    public static final int F1 = 50;
    
    public static final int G1 = 51;
    
    public static final int H1 = 52;
    
    public static final int I1 = 53;
    
    public static final int J1 = 54;
    
    public static final int K1 = 55;
    
    public static final int L1 = 56;
    
    public static final int M1 = 57;
    
    public static final int N1 = 58;
    
    public static final int O1 = 59;
    
    public static final int P1 = 60;
    
    public static final int Q1 = 61;
    
    public static final int R1 = 62;
    
    public static final int S1 = 63;
    
    public static final int T1 = 64;
    
    public static final int U1 = 65;
    
    public static final int V1 = 66;
    
    public static final int W1 = 67;
    
    public static final int X1 = 68;
    
    public static final int Y1 = 69;
    
    public static final int Z1 = 70;
    
    public static final int a2 = 71;
    
    public static final int b2 = 72;
    
    public static final int c2 = 73;
    
    public static final int d2 = 74;
    
    public static final int e2 = 75;
    
    public static final int f2 = 76;
    
    public static final int g2 = 77;
    
    public static final int h2 = 78;
    
    public static final int i2 = 79;
    
    public static final int j2 = 80;
    
    public static final int k2 = 81;
    
    public static final int l2 = 82;
    
    public static final int m2 = 83;
    
    public static final int n2 = 84;
    
    public static final int o2 = 85;
    
    public static final int p2 = 86;
    
    public static final int q2 = 87;
    
    public static final int r2 = 88;
    
    public static final int s2 = 89;
    
    public static final int t2 = 90;
    
    public static final int u2 = 91;
    
    public static final int v2 = 92;
    
    public static final int w2 = 93;
    
    public static final int x2 = 94;
    
    public static final int y2 = 95;
    
    public static final int z2 = 96;
    
    public static final int A2 = 97;
    
    public static final int B2 = 98;
    
    public static final int C2 = 99;
    
    public static final int D2 = 100;
    
    public static final int E2 = 101;
    
    public static final int F2 = 102;
    
    public static final int G2 = 103;
    
    public static final int H2 = 104;
    
    public static final int I2 = 105;
    
    public static final int J2 = 106;
    
    public static final int K2 = 107;
    
    public static final int L2 = 108;
    
    public static final int M2 = 109;
    
    public static final int N2 = 110;
    
    public static final int O2 = 111;
    
    public static final int P2 = 112;
    
    public static final int Q2 = 113;
    
    public static final int R2 = 114;
    
    public static final int S2 = 115;
    
    public static final int T2 = 116;
    
    public static final int U2 = 117;
    
    public static final int V2 = 118;
    
    public static final int W2 = 119;
    
    /**
     * X2 = 120, the last valid index, since G0.length is 121. G0[120] = 2130969323 = Attr.l4.
     */
    public static final int X2 = 120;
    
    /**
     * One entry, equal to Attr.M. Z2 = 0 is its index.
     */
    public static final int[] Y2 = new int[]{2130968620};
    
    public static final int Z2 = 0;
    
    /**
     * Three entries. The first two lie below the Attr range, and the third equals Attr.N (index d3
     * = 2).
     */
    public static final int[] a3 = new int[]{16843173, 16843551, 2130968621};
    
    public static final int b3 = 0;
    
    public static final int c3 = 1;
    
    public static final int d3 = 2;
    
    /**
     * Three entries. Slot 0 lies below the Attr range, and f3..h3 continue with Attr.o0 and p0 at
     * 1 and 2.
     */
    public static final int[] e3 = new int[]{16843015, 2130968680, 2130968681};
    
    public static final int f3 = 0;
    
    public static final int g3 = 1;
    
    public static final int h3 = 2;
    
    /**
     * Two entries, Attr.L1 and Attr.a3, indexed j3 = 0 and k3 = 1.
     */
    public static final int[] i3 = new int[]{2130968903, 2130969196};
    
    public static final int j3 = 0;
    
    public static final int k3 = 1;
    
    /**
     * Seven entries. The first repeats E[0]; the rest are Attr.O1, P1, Q1, R1, S1 and T1.
     */
    public static final int[] l3 = new int[]{16842931, 2130968908, 2130968909, 2130968910, 2130968957,
        2130968970, 2130968971};
    
    public static final int m3 = 0;
    
    public static final int n3 = 1;
    
    public static final int o3 = 2;
    
    public static final int p3 = 3;
    
    public static final int q3 = 4;
    
    public static final int r3 = 5;
    
    public static final int s3 = 6;
    
    /**
     * Eight entries, all Attr values: P, Q, c0, w0, b1, w1, U2 and y3, indexed u3..B3 (0..7).
     */
    public static final int[] t3 = new int[]{2130968632, 2130968633, 2130968646, 2130968725, 2130968782,
        2130968862, 2130969146, 2130969266};
    
    public static final int u3 = 0;
    
    public static final int v3 = 1;
    
    public static final int w3 = 2;
    
    public static final int x3 = 3;
    
    public static final int y3 = 4;
    
    public static final int z3 = 5;
    
    public static final int A3 = 6;
    
    public static final int B3 = 7;
    
    /**
     * Six entries equal to the consecutive Attr.n1..s1 in the same order. D3 = 0 gives n1, and I3
     * = 5 gives s1.
     */
    public static final int[] C3 = new int[]{2130968846, 2130968847, 2130968848, 2130968849, 2130968850,
        2130968851};
    
    public static final int D3 = 0;
    
    public static final int E3 = 1;
    
    public static final int F3 = 2;
    
    public static final int G3 = 3;
    
    public static final int H3 = 4;
    
    public static final int I3 = 5;
    
    /**
     * Ten entries. The first five lie below the Attr range; slots 5..9 equal Attr.l1, t1, u1, v1
     * and Z3.
     */
    public static final int[] J3 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968844,
        2130968852, 2130968853, 2130968854, 2130969299};
    
    public static final int K3 = 0;
    
    public static final int L3 = 1;
    
    public static final int M3 = 2;
    
    public static final int N3 = 3;
    
    public static final int O3 = 4;
    
    public static final int P3 = 5;
    
    public static final int Q3 = 6;
    
    public static final int R3 = 7;
    
    public static final int S3 = 8;
    
    public static final int T3 = 9;
    
    /**
     * Nine entries. Slots 0..4 lie below the Attr range; slots 5..8 equal Attr.X0, Z0, j2 and Q2.
     */
    public static final int[] U3 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968778,
        2130968780, 2130969009, 2130969117};
    
    public static final int V3 = 0;
    
    public static final int W3 = 1;
    
    public static final int X3 = 2;
    
    public static final int Y3 = 3;
    
    public static final int Z3 = 4;
    
    public static final int a4 = 5;
    
    public static final int b4 = 6;
    
    public static final int c4 = 7;
    
    public static final int d4 = 8;
    
    /**
     * Four entries, all below the Attr range. Slot 0 repeats E[0], and f4..i4 index 0..3.
     */
    public static final int[] e4 = new int[]{16842931, 16842996, 16842997, 16843137};
    
    public static final int f4 = 0;
    
    public static final int g4 = 1;
    
    public static final int h4 = 2;
    
    public static final int i4 = 3;
    
    /**
     * Two entries below the Attr range, indexed k4 = 0 and l4 = 1.
     */
    public static final int[] j4 = new int[]{16843436, 16843437};
    
    public static final int k4 = 0;
    
    public static final int l4 = 1;
    
    /**
     * Six entries, all below the Attr range, indexed n4..s4 (0..5).
     */
    public static final int[] m4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    
    public static final int n4 = 0;
    
    public static final int o4 = 1;
    
    public static final int p4 = 2;
    
    public static final int q4 = 3;
    
    public static final int r4 = 4;
    
    public static final int s4 = 5;
    
    /**
     * Twenty-three entries. Slots 0..12 lie below the Attr range; slots 13..22 equal Attr.n, F, G,
     * O, I0, D1, E1, o2, P2 and V3.
     */
    public static final int[] t4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
        16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968590, 2130968608,
        2130968609, 2130968622, 2130968745, 2130968884, 2130968885, 2130969027, 2130969116, 2130969294};
    
    public static final int u4 = 0;
    
    public static final int v4 = 1;
    
    public static final int w4 = 2;
    
    public static final int x4 = 3;
    
    public static final int y4 = 4;
    
    public static final int z4 = 5;
    
    public static final int A4 = 6;
    
    public static final int B4 = 7;
    
    public static final int C4 = 8;
    
    public static final int D4 = 9;
    
    public static final int E4 = 10;
    
    public static final int F4 = 11;
    
    public static final int G4 = 12;
    
    /**
     * H4 = 13 is the first index that reaches an Attr value: t4[13] = 2130968590 = Attr.n.
     */
    public static final int H4 = 13;
    
    public static final int I4 = 14;
    
    public static final int J4 = 15;
    
    public static final int K4 = 16;
    
    public static final int L4 = 17;
    
    public static final int M4 = 18;
    
    public static final int N4 = 19;
    
    public static final int O4 = 20;
    
    public static final int P4 = 21;
    
    public static final int Q4 = 22;
    
    /**
     * Nine entries. Slots 0..6 lie below the Attr range, and slots 7 and 8 equal Attr.A2 and b3.
     */
    public static final int[] R4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
        16843057, 2130969051, 2130969200};
    
    public static final int S4 = 0;
    
    public static final int T4 = 1;
    
    public static final int U4 = 2;
    
    public static final int V4 = 3;
    
    public static final int W4 = 4;
    
    public static final int X4 = 5;
    
    public static final int Y4 = 6;
    
    public static final int Z4 = 7;
    
    public static final int a5 = 8;
    
    /**
     * Three entries. The last, at e5 = 2, equals Attr.p2.
     */
    public static final int[] b5 = new int[]{16843126, 16843465, 2130969029};
    
    public static final int c5 = 0;
    
    public static final int d5 = 1;
    
    public static final int e5 = 2;
    
    /**
     * One entry, equal to Attr.Z2, with g5 = 0 as its index.
     */
    public static final int[] f5 = new int[]{2130969191};
    
    public static final int g5 = 0;
    
    /**
     * Two entries, Attr.q2 and Attr.t2, indexed i5 = 0 and j5 = 1.
     */
    public static final int[] h5 = new int[]{2130969031, 2130969034};
    
    public static final int i5 = 0;
    
    public static final int j5 = 1;
    
    /**
     * Seventeen entries. Slots 0..3 lie below the Attr range; slots 4..16 equal Attr.s0, H0, S0,
     * x1, F1, N1, D2, E2, J2, K2, c3, h3 and b4.
     */
    public static final int[] k5 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968713, 2130968741,
        2130968770, 2130968864, 2130968886, 2130968906, 2130969071, 2130969072, 2130969102, 2130969103, 2130969201,
        2130969206, 2130969307};
    
    public static final int l5 = 0;
    
    public static final int m5 = 1;
    
    public static final int n5 = 2;
    
    public static final int o5 = 3;
    
    public static final int p5 = 4;
    
    public static final int q5 = 5;
    
    public static final int r5 = 6;
    
    public static final int s5 = 7;
    
    public static final int t5 = 8;
    
    public static final int u5 = 9;
    
    public static final int v5 = 10;
    
    public static final int w5 = 11;
    
    public static final int x5 = 12;
    
    public static final int y5 = 13;
    
    public static final int z5 = 14;
    
    public static final int A5 = 15;
    
    /**
     * B5 = 16 is k5's last index. k5[16] = 2130969307 = Attr.b4.
     */
    public static final int B5 = 16;
    
    /**
     * Five entries. Slots 0..3 lie below the Attr range, and slot 4 (H5) equals Attr.y2.
     */
    public static final int[] C5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969049};
    
    public static final int D5 = 0;
    
    public static final int E5 = 1;
    
    public static final int F5 = 2;
    
    public static final int G5 = 3;
    
    public static final int H5 = 4;
    
    /**
     * Fourteen entries. Slots 0..2 lie below the Attr range; slots 3..13 equal Attr.R2, X2, i3,
     * j3, l3, z3, A3, B3, W3, X3 and Y3.
     */
    public static final int[] I5 = new int[]{16843044, 16843045, 16843074, 2130969119, 2130969149, 2130969207,
        2130969208, 2130969210, 2130969267, 2130969268, 2130969269, 2130969296, 2130969297, 2130969298};
    
    public static final int J5 = 0;
    
    public static final int K5 = 1;
    
    public static final int L5 = 2;
    
    public static final int M5 = 3;
    
    public static final int N5 = 4;
    
    public static final int O5 = 5;
    
    public static final int P5 = 6;
    
    public static final int Q5 = 7;
    
    public static final int R5 = 8;
    
    public static final int S5 = 9;
    
    public static final int T5 = 10;
    
    public static final int U5 = 11;
    
    public static final int V5 = 12;
    
    /**
     * W5 = 13, the last index: I5[13] = 2130969298 = Attr.Y3.
     */
    public static final int W5 = 13;
    
    /**
     * Thirteen entries. Slots 0..10 lie below the Attr range, and slots 11 and 12 equal Attr.m1
     * and m3.
     */
    public static final int[] X5 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
        16843105, 16843106, 16843107, 16843108, 16843692, 2130968845, 2130969237};
    
    public static final int Y5 = 0;
    
    public static final int Z5 = 1;
    
    public static final int a6 = 2;
    
    public static final int b6 = 3;
    
    public static final int c6 = 4;
    
    public static final int d6 = 5;
    
    public static final int e6 = 6;
    
    public static final int f6 = 7;
    
    public static final int g6 = 8;
    
    public static final int h6 = 9;
    
    public static final int i6 = 10;
    
    public static final int j6 = 11;
    
    public static final int k6 = 12;
    
    /**
     * Twenty-nine entries. Two values below the Attr range come first, then Attr.j0, u0, v0,
     * J0..O0, g2, h2, i2, l2, m2, y2, d3, e3, f3, H3..N3, O3 and P3.
     */
    public static final int[] l6 = new int[]{16842927, 16843072, 2130968675, 2130968720, 2130968722, 2130968746,
        2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130969001, 2130969002, 2130969006, 2130969023,
        2130969024, 2130969049, 2130969202, 2130969203, 2130969204, 2130969275, 2130969277, 2130969278, 2130969279,
        2130969280, 2130969281, 2130969282, 2130969284, 2130969285};
    
    public static final int m6 = 0;
    
    public static final int n6 = 1;
    
    public static final int o6 = 2;
    
    public static final int p6 = 3;
    
    public static final int q6 = 4;
    
    public static final int r6 = 5;
    
    public static final int s6 = 6;
    
    public static final int t6 = 7;
    
    public static final int u6 = 8;
    
    public static final int v6 = 9;
    
    public static final int w6 = 10;
    
    public static final int x6 = 11;
    
    public static final int y6 = 12;
    
    public static final int z6 = 13;
    
    public static final int A6 = 14;
    
    public static final int B6 = 15;
    
    /**
     * C6 = 16 gives l6[16] = 2130969049 = Attr.y2, the same value as Styleable.a[22].
     */
    public static final int C6 = 16;
    
    public static final int D6 = 17;
    
    public static final int E6 = 18;
    
    public static final int F6 = 19;
    
    public static final int G6 = 20;
    
    public static final int H6 = 21;
    
    public static final int I6 = 22;
    
    public static final int J6 = 23;
    
    public static final int K6 = 24;
    
    public static final int L6 = 25;
    
    public static final int M6 = 26;
    
    public static final int N6 = 27;
    
    /**
     * O6 = 28 is the last index. l6[28] = 2130969285 = Attr.P3.
     */
    public static final int O6 = 28;
    
    /**
     * Five entries. Slots 0 and 1 lie below the Attr range; slots 2..4 equal Attr.r2, s2 and x3.
     */
    public static final int[] P6 = new int[]{16842752, 16842970, 2130969032, 2130969033, 2130969265};
    
    public static final int Q6 = 0;
    
    public static final int R6 = 1;
    
    public static final int S6 = 2;
    
    public static final int T6 = 3;
    
    public static final int U6 = 4;
    
    /**
     * Three entries. Slot 0 lies below the Attr range, and slots 1 and 2 equal Attr.a0 and b0.
     */
    public static final int[] V6 = new int[]{16842964, 2130968644, 2130968645};
    
    public static final int W6 = 0;
    
    public static final int X6 = 1;
    
    public static final int Y6 = 2;
    
    /**
     * Three entries, all below the Attr range, indexed a7..c7.
     */
    public static final int[] Z6 = new int[]{16842960, 16842994, 16842995};
    
    public static final int a7 = 0;
    
    public static final int b7 = 1;
    
    /**
     * c7 = 2 is the last index of Z6, whose length is 3.
     */
    public static final int c7 = 2;
  }
}
